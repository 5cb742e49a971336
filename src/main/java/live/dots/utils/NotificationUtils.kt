/*
 * A singleton, so the id counter and the channel flag are shared by every caller in the process.
 * showNotification first checks the permission and the user's switch, then makes sure the channel
 * exists. It builds a PendingIntent keyed by the notification id and finally posts under that same
 * id. cancel takes that id back, and cancelAll clears the lot.
 */
package live.dots.utils

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.annotation.ColorInt
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Shows the app's notifications (pushes, the abandoned-cart reminder) on one channel. A tap opens
 * the intent given with the notification and dismisses it. Nothing is shown while the user has
 * notifications turned off or, from Android 13, has not granted the permission.
 */
@Singleton
class NotificationUtils @Inject constructor(
    @ApplicationContext private val context: Context
) {

    private val notificationManager = NotificationManagerCompat.from(context)

    // Seeded from the clock so ids from an earlier run, still on screen, are not reused at once.
    private val lastNotificationId = AtomicInteger((System.currentTimeMillis() / 1000 % Int.MAX_VALUE).toInt())

    /**
     * Volatile so a flag set on one thread is seen by calls on others. Once true it stays true for
     * the life of the process, and createChannel skips all further work.
     */
    @Volatile
    private var isChannelCreated = false

    /**
     * Shows a notification with [title] and [message] (the whole message when expanded) that
     * opens [intent], an activity intent, when tapped. [image] is shown large when expanded;
     * [color] tints the small icon. Returns the notification's id, or null when it could not be
     * shown. An existing [notificationId] replaces that notification.
     */
    fun showNotification(
        title: String?,
        message: String?,
        intent: Intent,
        image: Bitmap? = null,
        @ColorInt color: Int? = null,
        notificationId: Int = lastNotificationId.incrementAndGet()
    ): Int? {
        // The default id is drawn from the counter before the body runs, so a call refused here
        // still uses up an id.
        if (!canShowNotifications()) {
            return null
        }
        // From Android 8 a notification posted to a channel that does not exist is not shown, so
        // the channel is created before notify.
        createChannel()

        // The request code is the id, so two notifications keep their own intent extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // PRIORITY_HIGH and DEFAULT_ALL take effect only before Android 8; from then on the
        // channel's IMPORTANCE_HIGH decides sound and heads-up display.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(smallIcon())
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_ALL)

        // The message stays visible when expanded in both styles: as the summary under the
        // picture, or as the big text.
        if (image != null) {
            builder
                .setLargeIcon(image)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(message))
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        }
        color?.let { builder.setColor(it) }

        notificationManager.notify(notificationId, builder.build())

        return notificationId
    }

    /**
     * Removes the notification with [notificationId], if it is still shown.
     */
    fun cancel(notificationId: Int) = notificationManager.cancel(notificationId)

    /**
     * Removes every notification of the app.
     */
    fun cancelAll() = notificationManager.cancelAll()

    /**
     * Android 13 and later check the runtime permission first; on every version the user's switch
     * for the app must also be on.
     */
    private fun canShowNotifications(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }

        return notificationManager.areNotificationsEnabled()
    }

    /**
     * Creates the channel once (Android 8+; earlier versions have none), named after the app.
     */
    private fun createChannel() {
        if (isChannelCreated) return

        val channel = NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
            .setName(context.applicationInfo.loadLabel(context.packageManager))
            .build()
        notificationManager.createNotificationChannel(channel)
        isChannelCreated = true
    }

    /**
     * The app's icon, or a system icon when the app declares none.
     */
    private fun smallIcon(): Int =
        context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat

    companion object {
        /**
         * The channel id ties posted notifications to the user's settings; a different id would be
         * a new channel with default settings.
         */
        const val CHANNEL_ID = "dots_notifications"
    }
}
