package live.dots.model.settings

/**
 * Title and description of one intro screen; either may be null.
 */
data class ScreenData(
    val title: String?,
    val description: String?
)
