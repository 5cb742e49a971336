package live.dots.dto.profile

/**
 * The user's name and phone; either may be absent.
 */
data class ProfileDto(
    val name: String?,
    val phone: String?,
)
