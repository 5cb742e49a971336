/*
 * Read-only list model built from a Notification; each value is read once at construction, so
 * later reassignments on that object do not reach it.
 */
package live.dots.ui.models.notification

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import live.dots.model.notification.Notification

class UserNotificationModel(notification: Notification) : ViewModel {

    val id: String? = notification.id
    val title: String? = notification.title
    val text: String? = notification.text
    val image: String? = notification.image
    /**
     * sentAt and isRead are non-null, unlike the nullable text and link fields.
     */
    val sentAt: Int = notification.sentAt
    val isRead: Boolean = notification.isRead
    val orderId: String? = notification.orderId
    val linkDataTitle: String? = notification.linkDataTitle
    val linkDataUrl: String? = notification.linkDataUrl
}
