package live.dots.model.settings

/**
 * What a deep link path resolves to: the page type (compared with PageType values), an optional
 * redirect and the ids of the entities it points at.
 */
data class PagesByUrl(
    val url: String,
    val type: String,
    val lang: String?,
    val redirect: Redirect?,
    val entities: Entities
)
