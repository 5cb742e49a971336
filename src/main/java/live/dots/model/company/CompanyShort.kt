/*
 * Compact company summary whose fields are all val; only image, the two delivery text fields, the
 * promo label and cityUrl may be null.
 */
package live.dots.model.company

data class CompanyShort(
    val id: String,
    val name: String,
    val image: String?,
    val rating: Double,
    val status: Int,
    val deliveryTimeText: String?,
    val deliveryPriceText: String?,
    val promoLabelText: String?,
    val availableDeliveryTypes: List<Int>,
    val isOnlinePaymentActive: Boolean,
    val isTerminalPaymentActive: Boolean,
    val specializedCityCategoryIds: List<String>,
    val schedule: List<Schedule>,
    val cityUrl: String?,
)
