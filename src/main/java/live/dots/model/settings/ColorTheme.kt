package live.dots.model.settings

/**
 * Colour strings of one theme (light or dark).
 */
data class ColorTheme(
    val backgroundColor: String,
    val blockColor: String,
    val primaryTextColor: String
)
