package live.dots.dto.profile

/**
 * Basic data of the signed-in user; the name is always present.
 */
data class UserInfoDto(
    val id: String,
    val name: String,
    val phone: String?,
    val accountId: String?,
)
