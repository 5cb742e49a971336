/*
 * Holds two reassignable string lists, companies and items.
 */
package live.dots.model.favorites

/**
 * Not Serializable, unlike several sibling models.
 */
data class UserFavorites (
    var companies: List<String>,
    var items: List<String>
)
