package live.dots.model.settings

/**
 * App appearance: whether shadows are drawn, and the colour set.
 */
data class AppearanceSettings(
    val isShadowEnabled: Boolean,
    val colors: ColorSettings
)
