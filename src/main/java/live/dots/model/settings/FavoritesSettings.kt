package live.dots.model.settings

/**
 * Which entity types can be favorited, and on which platforms.
 */
data class FavoritesSettings(
    val entityTypes: List<String>,
    val platforms: List<String>
)
