/*
 * Drives FcmMessagingService.onMessageReceived with hand-built pushes and checks three things: the
 * single notification posted, the extras of the intent behind its tap, and which local broadcasts
 * were sent. Robolectric creates the service and the test assigns its injected fields directly. A
 * local receiver registered in setUp records broadcast actions in arrival order, and the main
 * looper is drained before any assertion.
 */
package live.dots.data

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.utils.NotificationUtils
import live.dots.utils.helpers.AppThemeHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FcmMessagingServiceTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A getter, so each use reads the Application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Filled by the receiver registered in setUp, in arrival order, and compared as a whole list.
     */
    private val received = mutableListOf<String>()

    @Before
    fun setUp() {
        // Posting notifications needs this runtime permission on recent Android levels, so it is
        // granted before each test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Only the two actions in the filter below are recorded; any other local broadcast passes
        // unseen.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent.action!!
            }
        }, IntentFilter().apply {
            addAction("refresh-notifications")
            addAction("refresh-user-orders")
        })
    }

    /** The service as the system creates it, with the fields the component would inject. */
    private fun service() = Robolectric.buildService(FcmMessagingService::class.java).get().apply {
        // Each service gets a DataStore file in the temporary folder, which the rule removes after
        // every test, so no stored value carries over between tests.
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
            File(folder.root, "fcm.preferences_pb")
        }
        appThemeHelper = AppThemeHelper(LocalStorageService(store), Gson(), app.resources)
        notificationUtils = NotificationUtils(app)
        analyticsManager = AnalyticManager(app)
    }

    /**
     * Each pair becomes a string entry of the bundle that the RemoteMessage wraps.
     */
    private fun push(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })

    /**
     * The content intent of every posted notification, read back through the PendingIntent shadow.
     */
    private fun shownIntents() =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { shadowOf(it.contentIntent).savedIntent }

    @Test
    fun anOrderPushOpensTheActiveOrdersAndReloadsOrdersAndNotifications() {
        service().onMessageReceived(push("title" to "Order #12", "body" to "On its way", "orderId" to "order-12"))
        // LocalBroadcastManager delivers through the main looper, so the looper is drained before
        // the received list is read.
        shadowOf(Looper.getMainLooper()).idle()

        // single() also fails if more than one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Order #12" to "On its way", shadowOf(notification).contentTitle.toString() to shadowOf(notification).contentText.toString())
        val intent = shownIntents().single()
        assertEquals("live.dots.ui.main.MainActivity", intent.component!!.className)
        // The two booleans default to false in these reads, so true shows they were set. The
        // in-app flag is the string "1", not a boolean.
        assertEquals(listOf(true, true, "1", "order-12"), listOf(
            intent.getBooleanExtra("isFromFms", false), intent.getBooleanExtra("toActiveOrders", false),
            intent.getStringExtra("showMessageNotificationInActiveApp"), intent.getStringExtra("orderId")
        ))
        // Order is asserted too: the notifications refresh comes before the orders refresh.
        assertEquals(listOf("refresh-notifications", "refresh-user-orders"), received)
    }

    @Test
    fun anyOtherPushOpensTheNotifications() {
        // A push without orderId, whose body is under "text" and which carries action data naming
        // a city.
        service().onMessageReceived(push("title" to "News", "text" to "A new menu", "pushNotificationActionData" to """{"params":{"cityId":"kyiv"}}"""))
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shownIntents().single()
        // toActiveOrders is read with default true, so false shows the service put an explicit
        // false into the intent.
        assertEquals(true to false, intent.getBooleanExtra("isFromFms", false) to intent.getBooleanExtra("toActiveOrders", true))
        // Only the notifications refresh is sent for a push without an order.
        assertEquals(listOf("refresh-notifications"), received)
    }
}
