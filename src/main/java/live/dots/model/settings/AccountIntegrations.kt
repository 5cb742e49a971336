/*
 * Data class wrapping one nullable PusherIntegration; null is allowed at construction.
 */
package live.dots.model.settings

data class AccountIntegrations(
    val pusher: PusherIntegration?
)
