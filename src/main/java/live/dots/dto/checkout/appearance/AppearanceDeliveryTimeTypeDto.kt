/*
 * Describes one delivery time type with a status code and priority.
 */
package live.dots.dto.checkout.appearance

data class AppearanceDeliveryTimeTypeDto(
    val type: String,
    val status: Int,
    val priority: Int
)
