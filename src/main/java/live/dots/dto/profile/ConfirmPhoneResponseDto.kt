package live.dots.dto.profile

/**
 * The answer to a confirmed phone code: the session's auth token, the user's id and profile.
 */
data class ConfirmPhoneResponseDto(
    val authToken: String,
    val userId: String,
    val userInfo: UserInfoDto,
)
