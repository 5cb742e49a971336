/*
 * Runs the abandoned-cart reminder under Robolectric. NotificationsScheduler sets and clears its
 * alarm, and NotificationReceiver shows a notification only when local storage holds a cart id.
 * ReceiverTestApp lets the receiver's Hilt injection run on the test application, supplying
 * NotificationUtils, a DataStore-backed LocalStorageService and an AnalyticManager. The tests
 * create and call the receiver directly, then read the results from the shadowed AlarmManager and
 * NotificationManager.
 */
package live.dots.utils.helpers.notifications

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.utils.NotificationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An application whose component injects the receiver as the app's singleton component does. */
class ReceiverTestApp : Application(), GeneratedComponentManager<Any> {

    /**
     * This is lazy, so a single storage instance serves both the injected receiver and the test
     * that writes the cart id. The temp file is deleted at once so DataStore starts with no saved
     * preferences.
     */
    val storage by lazy {
        val file = File.createTempFile("receiver", ".preferences_pb", cacheDir).apply { delete() }
        LocalStorageService(PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) { file })
    }

    /**
     * The receiver's generated injection reaches this object through generatedComponent, and it
     * fills the receiver's three injected fields.
     */
    private val component = object : GeneratedComponent, NotificationReceiver_GeneratedInjector {
        override fun injectNotificationReceiver(notificationReceiver: NotificationReceiver) {
            NotificationReceiver_MembersInjector.injectNotificationUtils(notificationReceiver, NotificationUtils(this@ReceiverTestApp))
            NotificationReceiver_MembersInjector.injectLocalStorageService(notificationReceiver, storage)
            NotificationReceiver_MembersInjector.injectAnalyticsManager(notificationReceiver, AnalyticManager(this@ReceiverTestApp))
        }
    }

    override fun generatedComponent(): Any = component
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ReceiverTestApp::class)
class AbandonedCartReminderTest {

    private val app get() = RuntimeEnvironment.getApplication() as ReceiverTestApp
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun theReminderIsScheduledOnceAndCancelled() {
        NotificationsScheduler.scheduleOneTimeAlarm(app)
        // Scheduling twice leaves a single alarm, so the second call replaces the first instead of
        // adding another.
        NotificationsScheduler.scheduleOneTimeAlarm(app)

        assertEquals(1, alarms.scheduledAlarms.size)
        val alarm = alarms.nextScheduledAlarm!!
        // The one-second slack covers the time that passes between scheduling and this check.
        assertTrue(alarm.triggerAtTime >= SystemClock.elapsedRealtime() + NotificationsScheduler.REMINDER_DELAY_MS - 1000)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(NotificationReceiver::class.java.name, intent.component!!.className)

        NotificationsScheduler.removePendingAlarms(app)
        assertNull(alarms.nextScheduledAlarm)
    }

    @Test
    fun theReminderShowsWhileTheCartIsThere() {
        // The permission is granted first, so a missing notification can only come from the
        // missing cart id.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val reminder = Intent(app, NotificationReceiver::class.java).setAction(NotificationsScheduler.ACTION_ABANDONED_CART)

        NotificationReceiver().onReceive(app, reminder)
        assertEquals(0, notifications.size)

        // setCartId suspends, so runBlocking waits until the id is written before the second
        // broadcast.
        runBlocking { app.storage.setCartId(42L) }
        NotificationReceiver().onReceive(app, reminder)
        val shown = notifications.single()
        assertEquals("live.dots.ui.main.MainActivity", shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }
}
