package live.dots.model.general

/**
 * Holds optional icon, text and colour strings with a required enabled flag.
 */
data class Informer(
    val icon: String?,
    val text: String?,
    val color: String?,
    val enabled: Boolean
)
