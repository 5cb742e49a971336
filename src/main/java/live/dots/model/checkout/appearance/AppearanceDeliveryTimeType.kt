/*
 * Holds one delivery time type string with its status and priority numbers.
 */
package live.dots.model.checkout.appearance

data class AppearanceDeliveryTimeType(val type: String, val status: Int, val priority: Int)
