package live.dots.dto.settings

/**
 * Brand colours as colour strings, with one set of theme colours for light and one for dark mode.
 */
data class ColorSettingsDto(
    val primaryColor: String,
    val accentColor: String,
    val elementTextColor: String,
    val lightTheme: ColorThemeDto,
    val darkTheme: ColorThemeDto,
)
