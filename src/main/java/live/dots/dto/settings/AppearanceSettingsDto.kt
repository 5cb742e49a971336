/*
 * Pairs the shadow flag with the color settings held under account appearances.
 */
package live.dots.dto.settings

data class AppearanceSettingsDto(
    val isShadowEnabled: Boolean,
    val colors: ColorSettingsDto,
)
