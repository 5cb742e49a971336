package live.dots.model.settings

/**
 * An interface language; isCurrent marks the selected one, isMain the account default.
 */
data class Lang(
    val code: String,
    val locale: String,
    val name: String,
    val isCurrent: Boolean,
    val isMain: Boolean
)
