/*
 * Room row for a company summary, holding display text, rating, status, delivery and payment
 * flags, category ids and schedule; isFavorite defaults to false.
 */
package live.dots.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import live.dots.model.company.Schedule

/**
 * Maps to the companies table, one row per id.
 */
@Entity(tableName = "companies")
data class CompanyShortEntity(
    @PrimaryKey
    var id: String,
    var name: String,
    var image: String?,
    var rating: Double,
    var status: Int,
    var deliveryTimeText: String?,
    var deliveryPriceText: String?,
    var promoLabelText: String?,
    var availableDeliveryTypes: List<Int>,
    val isOnlinePaymentActive: Boolean,
    val isTerminalPaymentActive: Boolean,
    var specializedCityCategoryIds: List<String>,
    val schedule: List<Schedule>,
    val cityUrl: String?,
    var isFavorite: Boolean = false
)
