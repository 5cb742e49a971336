/*
 * Describes an informer with optional icon, text and color, plus an enabled flag.
 */
package live.dots.dto.general

data class InformerDto(
    val icon: String?,
    val text: String?,
    val color: String?,
    val enabled: Boolean
)
