package live.dots.model.notification

/**
 * A user notification; text fields and the link may be null, sentAt and isRead are always set.
 */
data class Notification(
    val id: String?,
    val title: String?,
    val text: String?,
    val image: String?,
    val sentAt: Int,
    val isRead: Boolean,
    val orderId: String?,
    val linkDataTitle: String?,
    val linkDataUrl: String?
)
