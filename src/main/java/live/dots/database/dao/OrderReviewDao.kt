/*
 * Declares the Room calls for order reviews: a lookup by order id, a list of every stored review,
 * a replacing insert and a delete by order id.
 */
package live.dots.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import live.dots.database.model.OrderReviewEntity

/**
 * The reviews kept for the active orders, one per order id; insert replaces the order's review.
 */
@Dao
interface OrderReviewDao {
    /**
     * The return type is nullable, so an order with no stored review gives null here rather than
     * failing.
     */
    @Query("SELECT * FROM order_reviews WHERE orderId = :orderId")
    suspend fun getOrderReview(orderId: String): OrderReviewEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(review: OrderReviewEntity)

    @Query("SELECT * FROM order_reviews")
    suspend fun getAll(): List<OrderReviewEntity>

    @Query("DELETE FROM order_reviews WHERE orderId = :orderId")
    suspend fun deleteByOrderId(orderId: String)
}
