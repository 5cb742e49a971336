package live.dots.dto.settings

/**
 * One app language; isCurrent marks the chosen one and isMain the account's default.
 */
data class LangDto(
    val code: String,
    val locale: String,
    val name: String,
    val isCurrent: Boolean,
    val isMain: Boolean,
)
