package live.dots.dto.profile

/**
 * Counters of the user's state. The server calls the active orders "actual" orders.
 */
data class UserStateDto(
    val unreadNotificationsCount: Int,
    val actualOrdersCount: Int,
)
