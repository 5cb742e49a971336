package live.dots.database.model

import live.dots.model.company.Schedule

/**
 * Only isFavorite has a default, so it is the one field callers may omit; it starts false until
 * set otherwise.
 */
data class CompanyShortEntity(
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
