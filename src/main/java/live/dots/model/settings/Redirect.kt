package live.dots.model.settings

/**
 * A redirect for a resolved link: the HTTP code and the target url.
 */
data class Redirect(
    val code: Int,
    val url: String?
)
