/*
 * Wraps action parameters, which are required even when their fields are null.
 */
package live.dots.dto.notification

data class NotificationActionData(
    val params: ActionDataParams
)
