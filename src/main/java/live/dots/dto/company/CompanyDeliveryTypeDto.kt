/*
 * Carries a delivery type as an integer id, an integer type code and a title.
 */
package live.dots.dto.company

data class CompanyDeliveryTypeDto(
    val id: Int,
    val type: Int,
    val title: String
)
