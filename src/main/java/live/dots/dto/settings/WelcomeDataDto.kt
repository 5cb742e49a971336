/*
 * Holds exactly three ScreenDataDto values as one data class.
 */
package live.dots.dto.settings

/**
 * Each screen property is required and non-null.
 */
data class WelcomeDataDto(
    val firstScreen: ScreenDataDto,
    val secondScreen: ScreenDataDto,
    val thirdScreen: ScreenDataDto,
)
