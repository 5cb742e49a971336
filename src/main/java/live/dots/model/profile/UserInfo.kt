package live.dots.model.profile

/**
 * The user as the server returns it.
 */
data class UserInfo(
    val id: String,
    val name: String,
    val phone: String?,
    val accountId: String?
)
