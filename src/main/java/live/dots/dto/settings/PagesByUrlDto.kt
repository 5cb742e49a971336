package live.dots.dto.settings

/**
 * What a link path resolves to: the page type, an optional redirect and the ids of the entities it
 * names.
 */
data class PagesByUrlDto(
    val url: String,
    val type: String,
    val lang: String?,
    val redirect: RedirectDto?,
    val entities: EntitiesDto,
)
