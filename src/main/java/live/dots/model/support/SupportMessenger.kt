package live.dots.model.support

/**
 * A support messenger by type, with its bot link if any.
 */
data class SupportMessenger(
    val type: String,
    val botLink: String?
)
