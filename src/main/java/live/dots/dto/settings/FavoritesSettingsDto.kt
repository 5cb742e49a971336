package live.dots.dto.settings

/**
 * Which entity types can be favourited, and on which platforms.
 */
data class FavoritesSettingsDto(
    val entityTypes: List<String>,
    val platforms: List<String>,
)
