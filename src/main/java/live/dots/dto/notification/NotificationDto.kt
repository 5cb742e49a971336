/*
 * Describes one notification; only id, sentAt, isRead and linkData must be present.
 */
package live.dots.dto.notification

data class NotificationDto(
    val id: String,
    val title: String?,
    val text: String?,
    val image: String?,
    val sentAt: Int,
    val isRead: Boolean,
    val pushNotificationActionData: NotificationActionData?,
    val linkData: LinkData
)
