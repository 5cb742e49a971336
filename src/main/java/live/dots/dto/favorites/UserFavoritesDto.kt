/*
 * Holds a user's favorite companies and items as two string lists.
 */
package live.dots.dto.favorites

data class UserFavoritesDto(
    val companies: List<String>,
    val items: List<String>,
)
