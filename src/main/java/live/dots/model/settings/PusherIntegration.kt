package live.dots.model.settings

/**
 * Pusher credentials of the account.
 */
data class PusherIntegration(
    val appId: String,
    val key: String,
    val secret: String,
    val cluster: String
)
