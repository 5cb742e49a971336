package live.dots.dto.settings

/**
 * Pusher credentials of the account; app_id keeps the server's snake_case name.
 */
data class PusherIntegrationDto(
    val app_id: String,
    val key: String,
    val secret: String,
    val cluster: String,
)
