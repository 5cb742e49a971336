package live.dots.dto.settings

/**
 * The texts of one welcome screen; either may be missing.
 */
data class ScreenDataDto(
    val title: String?,
    val description: String?,
)
