/*
 * Like the delivery time type, but its type is an integer.
 */
package live.dots.model.checkout.appearance

data class CheckoutAppearanceType(
    val type: Int,
    val status: Int,
    val priority: Int
)
