/*
 * Holds a fixed id and title, with a mutable selection flag.
 */
package live.dots.model.general

data class DeliveryType(
    val id: Int,
    val title: String,
    var isSelected: Boolean
)
