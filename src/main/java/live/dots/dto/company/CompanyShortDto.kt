/*
 * Carries a company summary as immutable values; image, delivery, promo and city fields may be
 * null.
 */
package live.dots.dto.company

import live.dots.dto.general.PaymentTypeDto

/**
 * Equality, hashCode and copy use all thirteen properties, nested lists included.
 */
data class CompanyShortDto(
    val id: String,
    val name: String,
    val image: String?,
    val rating: Double,
    val status: Int,
    val deliveryTimeText: String?,
    val deliveryPriceText: String?,
    val promoLabelText: String?,
    val availableDeliveryTypes: List<Int>,
    val availablePaymentTypes: List<PaymentTypeDto>,
    val specializedCityCategoryIds: List<String>,
    val schedule: List<ScheduleDto>,
    val cityUrl: String?,
)
