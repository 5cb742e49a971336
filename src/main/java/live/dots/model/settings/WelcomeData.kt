package live.dots.model.settings

/**
 * Texts of the three intro screens.
 */
data class WelcomeData(
    val firstScreen: ScreenData,
    val secondScreen: ScreenData,
    val thirdScreen: ScreenData
)
