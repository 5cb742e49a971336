package live.dots.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A review kept locally per order; a review not yet sent has an empty id, so the order id is the key.
 */
@Entity(tableName = "order_reviews")
data class OrderReviewEntity(
    val id: String,
    @PrimaryKey
    val orderId: String,
    val companyRating: Int,
    val companyComment: String,
    val courierRating: Int,
    val courierComment: String,
    val showCourierRating: Boolean,
)
