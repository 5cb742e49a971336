/*
 * Customer contact data for an order; wishes and people count may be null.
 */
package live.dots.dto.order

data class OrderDetailUserDataDto(
    val name: String,
    val phone: String,
    val wishes: String?,
    val peopleCount: Int?,
)
