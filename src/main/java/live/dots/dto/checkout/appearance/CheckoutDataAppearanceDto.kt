/*
 * Groups the optional settings of a checkout appearance block; every property is nullable, so a
 * block may carry any subset of them.
 */
package live.dots.dto.checkout.appearance

import live.dots.dto.checkout.CheckoutAppearanceTypeDto

data class CheckoutDataAppearanceDto(
    val fields: List<FieldDto>?,
    val deliveryTypes: List<CheckoutAppearanceTypeDto>?,
    val freeDeliveryHintEnabled: Boolean?,
    val restFieldEnabled: Boolean?,
    val paymentTypes: List<CheckoutAppearanceTypeDto>?,
    val textHint: String?,
    val deliveryTimeTypes: List<AppearanceDeliveryTimeTypeDto>?
)
