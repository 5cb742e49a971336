package live.dots.model.profile

/**
 * Badge counters; both start at zero before the first load.
 */
data class UserState(
    val unreadNotificationsCount: Int = 0,
    val activeOrdersCount: Int = 0
)
