/*
 * Checks NotificationUtils.showNotification under Robolectric. With the notification permission
 * granted, it posts a notification on the app's channel with the given title and text, which is
 * cancelled on tap and whose content intent carries the given intent with a new-task flag, and it
 * returns the id used. With the permission denied it returns null and posts nothing.
 */
package live.dots.utils

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationUtilsTest {

    private val application get() = RuntimeEnvironment.getApplication()

    /**
     * A getter, so each read wraps the notification manager of the current application.
     */
    private val shadowManager
        get() = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun notificationIsShownOnTheAppChannelAndOpensItsIntent() {
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val intent = Intent(application, Application::class.java).putExtra("isFromFms", true)

        // The returned id is the one the notification was posted under.
        val id = NotificationUtils(application).showNotification("Order", "Your order is on its way", intent)

        val notification = shadowManager.getNotification(id!!)
        assertEquals(NotificationUtils.CHANNEL_ID, notification.channelId)
        assertEquals("Order", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your order is on its way", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // FLAG_AUTO_CANCEL makes the notification disappear when it is tapped.
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
        // The PendingIntent's shadow gives back the Intent it was built from, so its extras and
        // flags can be checked.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(true, opened.getBooleanExtra("isFromFms", false))
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun nothingIsShownWithoutTheNotificationPermission() {
        shadowOf(application).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)

        assertNull(NotificationUtils(application).showNotification("Order", "Text", Intent()))
        // The manager holds no notification at all, not just none under some id.
        assertEquals(0, shadowManager.size())
    }
}
