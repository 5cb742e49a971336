package live.dots.model.settings

/**
 * Link to the rules page per language; a language without rules is null.
 */
data class RulesUrlsByLangs(
    val ua: String?,
    val ru: String?,
    val en: String?,
    val fr: String?,
    val pl: String?
)
