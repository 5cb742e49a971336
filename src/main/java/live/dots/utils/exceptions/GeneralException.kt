package live.dots.utils.exceptions

/**
 * An error meant for the user: [title] and [message] are already localized texts that an error
 * dialog can show as they are.
 */
class GeneralException(
    val title: String,
    override val message: String
) : Exception(message)
