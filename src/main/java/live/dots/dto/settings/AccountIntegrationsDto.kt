package live.dots.dto.settings

/**
 * Third-party integrations of the account; pusher is null when the account has none.
 */
data class AccountIntegrationsDto(
    val pusher: PusherIntegrationDto?,
)
