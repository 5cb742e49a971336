package live.dots.model.settings

/**
 * Colour strings shared by both themes, plus one ColorTheme per theme.
 */
data class ColorSettings(
    val primaryColor: String,
    val accentColor: String,
    val elementTextColor: String,
    val lightTheme: ColorTheme,
    val darkTheme: ColorTheme
)
