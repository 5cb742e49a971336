/*
 * Holds a checkout section's detail settings; every member is nullable, so callers must handle
 * absent values.
 */
package live.dots.model.checkout.appearance

data class CheckoutDataAppearance(
    val fields: List<Field>?,
    val deliveryTypes: List<CheckoutAppearanceType>?,
    val freeDeliveryHintEnabled: Boolean?,
    val restFieldEnabled: Boolean?,
    val paymentTypes: List<CheckoutAppearanceType>?,
    val textHint: String?,
    val deliveryTimeTypes: List<AppearanceDeliveryTimeType>?
)
