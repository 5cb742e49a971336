package live.dots.dto.general

/**
 * The answer to an app token registration: the id the app then sends as its app token.
 */
data class AppTokenResponseDto(
    val id: String,
)
