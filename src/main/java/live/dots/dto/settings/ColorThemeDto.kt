package live.dots.dto.settings

/**
 * The colours of one theme (light or dark) as colour strings.
 */
data class ColorThemeDto(
    val backgroundColor: String,
    val blockColor: String,
    val primaryTextColor: String,
)
