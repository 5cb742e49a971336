/*
 * Delivery option whose isSelected flag is the only mutable field.
 */
package live.dots.model.company

data class CompanyDeliveryType(
    val id: Int,
    val title: String,
    val type: Int,
    var isSelected: Boolean,
)
