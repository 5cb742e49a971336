/*
 * Pairs an integer payment type with a non-null title.
 */
package live.dots.dto.general

data class PaymentTypeDto(
    val type: Int,
    val title: String,
)
