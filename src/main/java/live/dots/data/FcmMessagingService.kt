/*
 * Turns each incoming push into a local notification plus in-process refresh broadcasts.
 * onMessageReceived takes title, text and image from the notification part first and the data map
 * second. It finds the order with orderIdOf, builds the launch Intent, fetches the picture with
 * loadImage and passes all of it to NotificationUtils, then notifies listening screens through
 * LocalBroadcastManager. The Hilt base class fills the injected fields in onCreate, before any
 * message is delivered.
 */
package live.dots.data

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.net.URL
import javax.inject.Inject
import live.dots.analytic.AnalyticManager
import live.dots.dto.notification.NotificationActionData
import live.dots.utils.NotificationUtils
import live.dots.utils.helpers.AppThemeHelper

/**
 * Receives the pushes that reach the app while it runs (the system shows the others itself, with
 * their data as the launch intent's extras). Each one is shown as a notification that opens the
 * app at the splash screen, marked as coming from a push ("isFromFms"): one about an order goes on
 * to the active orders ("toActiveOrders"), any other to the notifications list. The open screens
 * are told to reload: the notifications always, the orders when the push names an order.
 */
@AndroidEntryPoint
class FcmMessagingService : Hilt_FcmMessagingService() {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    @Inject
    lateinit var notificationUtils: NotificationUtils

    @Inject
    lateinit var analyticsManager: AnalyticManager

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        // A title missing from both places stays null and is passed on as is.
        val title = remoteMessage.notification?.title ?: data["title"]
        // The text falls through notification body, then data "body", then data "text".
        val message = remoteMessage.notification?.body ?: data["body"] ?: data["text"]
        val orderId = orderIdOf(data)

        val intent = Intent().setClassName(packageName, MAIN_ACTIVITY).apply {
            // The push's own data first, so the app's markers below always win.
            data.forEach { (key, value) -> putExtra(key, value) }
            putExtra(EXTRA_IS_FROM_FMS, true)
            // True whenever orderIdOf found an id; the id itself is not added as an extra of its
            // own.
            putExtra(EXTRA_TO_ACTIVE_ORDERS, orderId != null)
            putExtra(EXTRA_SHOWN_IN_ACTIVE_APP, "1")
        }
        val imageUrl = remoteMessage.notification?.imageUrl?.toString() ?: data["image"]

        // The image download runs first, on this call, so a slow server delays the notification; a
        // failed load just passes null.
        notificationUtils.showNotification(
            title = title,
            message = message,
            intent = intent,
            image = imageUrl?.let { loadImage(it) },
            color = appThemeHelper.primaryColor
        )

        val broadcasts = LocalBroadcastManager.getInstance(this)
        broadcasts.sendBroadcast(Intent(ACTION_REFRESH_NOTIFICATIONS))
        if (orderId != null) {
            broadcasts.sendBroadcast(Intent(ACTION_REFRESH_USER_ORDERS))
        }
    }

    /**
     * The order a push is about: a plain "orderId" value, or the params of its action data (JSON,
     * as in NotificationDto).
     */
    private fun orderIdOf(data: Map<String, String>): String? {
        // An empty "orderId" counts as missing and falls through to the action data.
        data["orderId"]?.takeIf { it.isNotEmpty() }?.let { return it }
        val actionData = data["pushNotificationActionData"] ?: return null
        return try {
            // Malformed JSON, a JSON null, missing params and an empty orderId all end as null,
            // and the exception is swallowed so a bad payload still gets its notification.
            Gson().fromJson(actionData, NotificationActionData::class.java)?.params?.orderId
                ?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The push's picture, or null when it cannot be loaded (the notification is then shown
     * without it). Pushes are handled off the main thread, so it is read here directly.
     */
    private fun loadImage(url: String): Bitmap? = try {
        // use closes the stream even when decoding throws; decodeStream returns null for data it
        // cannot decode, which likewise leaves out the picture.
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    companion object {
        const val EXTRA_IS_FROM_FMS = "isFromFms"
        const val EXTRA_TO_ACTIVE_ORDERS = "toActiveOrders"
        /**
         * A string "1", unlike the two Boolean extras above.
         */
        const val EXTRA_SHOWN_IN_ACTIVE_APP = "showMessageNotificationInActiveApp"
        const val ACTION_REFRESH_NOTIFICATIONS = "refresh-notifications"
        const val ACTION_REFRESH_USER_ORDERS = "refresh-user-orders"

        /** The app's single activity, which starts at the splash screen. */
        const val MAIN_ACTIVITY = "live.dots.ui.main.MainActivity"
    }
}
