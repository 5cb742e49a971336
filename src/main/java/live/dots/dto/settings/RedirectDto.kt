package live.dots.dto.settings

/**
 * A redirect of a resolved link: its status code and the target url.
 */
data class RedirectDto(
    val code: Int,
    val url: String?,
)
