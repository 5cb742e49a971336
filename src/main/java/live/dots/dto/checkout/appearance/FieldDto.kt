/*
 * Describes one checkout field by name with a status code and priority.
 */
package live.dots.dto.checkout.appearance

data class FieldDto(
    val field: String,
    val status: Int,
    val priority: Int
)
