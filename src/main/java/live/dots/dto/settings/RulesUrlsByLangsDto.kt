package live.dots.dto.settings

/**
 * Links to the rules page, one per language; any of them may be missing.
 */
data class RulesUrlsByLangsDto(
    val ua: String?,
    val ru: String?,
    val en: String?,
    val fr: String?,
    val pl: String?,
)
