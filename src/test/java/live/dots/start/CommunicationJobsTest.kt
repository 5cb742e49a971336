/*
 * Covers notifications, support, messengers, pushes and the abandoned-cart reminder, run from
 * MainActivity. Unlike the other test classes, this one starts the backend for each test. It
 * always uses the same loopback port, chosen once, so the base URL fixed before the app is built
 * stays valid even when seed() restarts the server with changed settings. call() sets up state
 * directly over HTTP, such as sign-in and orders, with the stored bearer token. The screens then
 * show that state. Shown notifications are read from Robolectric's NotificationManager shadow, and
 * their tap intents are launched again as new activities.
 */
package live.dots.start

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.data.FcmMessagingService
import live.dots.di.ApiModule
import live.dots.stubs.backend.BackendServer
import live.dots.ui.main.MainActivity
import live.dots.utils.helpers.notifications.NotificationReceiver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/**
 * Notifications, support, messengers, pushes and the abandoned-cart reminder,
 * run from MainActivity against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class CommunicationJobsTest {

    companion object {
        /** One loopback port for the class: the App reads the base URL when Robolectric builds it, before @Before. */
        private val port = ServerSocket(0).use { it.localPort }

        @BeforeClass
        @JvmStatic
        fun pointTheAppAtTheBackend() {
            System.setProperty(ApiModule.BASE_URL_PROPERTY, "http://127.0.0.1:$port/")
        }
    }

    /**
     * Replaced by seed(), so it is a var.
     */
    private var backend = BackendServer()
    private val http = OkHttpClient()
    private val gson = Gson()
    /**
     * Null until signIn; call then sends no Authorization header.
     */
    private var token: String? = null

    @Before
    fun start() {
        backend.start(port)
        // The user allowed notifications (Android 13+ asks).
        shadowOf(AppLauncher.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stop() {
        // Stops this test's server so the next test can bind the same port.
        backend.shutdown()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    /** Serves [edit] of the seed instead (settings the backend holds). */
    private fun seed(edit: (String) -> String) {
        // The same port again, so the URL the app already holds reaches the new seed.
        backend.shutdown()
        backend = BackendServer(edit(BackendServer.defaultSeedJson()))
        backend.start(port)
    }

    private fun call(method: String, path: String, body: Any?): JsonObject {
        // Every request carries a JSON body; any response that is not successful fails the test
        // with its status and body.
        val request = Request.Builder().url(backend.url + path)
            .method(method, gson.toJson(body).toRequestBody("application/json".toMediaType()))
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .build()
        http.newCall(request).execute().use {
            val text = it.body!!.string()
            assertTrue("$path: ${it.code} $text", it.isSuccessful)
            return gson.fromJson(text, JsonObject::class.java)
        }
    }

    /** Signs the seeded user in by SMS code and stores the token and id as the sign-in sheet does. */
    private fun signIn() {
        val phone = "380501112233"
        // Verifying first makes the backend issue the code that confirm needs.
        call("POST", "auth/phone/verify", mapOf("phone" to phone))
        val answer = call("POST", "auth/phone/confirm", mapOf("phone" to phone, "code" to backend.smsCode(phone)))
        token = answer["authToken"].asString
        runBlocking {
            AppLauncher.storage.setAuthToken(token)
            AppLauncher.storage.setUserId(answer["userId"].asString)
        }
    }

    /** A pickup order of two Margheritas, as checkout sends it. */
    private fun order(): String {
        val fields = mapOf(
            "companyId" to "pizza-roma", "cityId" to "kyiv", "deliveryType" to 2, "deliveryTimeType" to "asap",
            "userName" to "Olena", "userPhone" to "380501112233", "paymentType" to 1,
            "cartItems" to listOf(mapOf("id" to "margherita", "count" to 2)),
        )
        // The order fields go as a JSON string nested inside the body; the new order's id is
        // returned.
        return call("POST", "orders", mapOf("orderFields" to gson.toJson(fields)))["id"].asString
    }

    private fun texts() = AppLauncher.visibleTexts()

    private fun awaitText(text: String) = assertTrue(texts().toString(), AppLauncher.await { text in texts() })

    private fun reaches(activity: MainActivity, id: Int) =
        assertTrue("at ${AppLauncher.destination(activity)}", AppLauncher.await { AppLauncher.destination(activity) == id })

    private fun openFromDrawer(menuItem: String): MainActivity {
        // Launches without a deep link, so the main screen opens.
        val activity = AppLauncher.launch().get()
        assertTrue(AppLauncher.await { AppLauncher.destination(activity) == R.id.mainCompanyFragment })
        // Kyiv's notice comes up over the list first.
        if (AppLauncher.await(5) { "Rainy evening" in AppLauncher.visibleTexts() }) AppLauncher.tap("Close")
        // The toolbar's back button opens the drawer.
        AppLauncher.tap(R.id.btn_back_toolbar)
        AppLauncher.awaitDrawn { menuItem in AppLauncher.visibleTexts() }
        AppLauncher.tap(menuItem)
        return activity
    }

    private fun notifications(): List<Notification> =
        shadowOf(AppLauncher.app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The activity intent a tap on [notification] starts. */
    private fun tapIntent(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun notificationRowsOpenTheirOrderOrLink() {
        AppLauncher.storeAddress()
        signIn()
        // An order placed as the signed-in user gives the account an order notification.
        order()
        val activity = openFromDrawer("Notifications")
        reaches(activity, R.id.notificationsFragment)
        awaitText("Order #1001 accepted")
        awaitText("Welcome to Dots")

        AppLauncher.tap("Details")
        reaches(activity, R.id.orderFragment)
        awaitText("2 × Margherita")

        activity.onBackPressedDispatcher.onBackPressed()
        reaches(activity, R.id.notificationsFragment)
        // The link (/kyiv/pizza-roma) opens the main screen at that company, which shows its menu.
        AppLauncher.tap("Open the menu")
        reaches(activity, R.id.companyDetailsFragment)
        awaitText("Pizza Roma")
    }

    @Test
    fun loggedOutTheAppsOwnNotificationsShow() {
        AppLauncher.storeAddress()
        val activity = openFromDrawer("Notifications")
        reaches(activity, R.id.notificationsFragment)
        awaitText("Welcome to Dots")
    }

    @Test
    fun supportShowsTheChatOrThePhoneToCall() {
        // Switches the support chat to web, so the support screen shows the chat.
        seed { it.replace("\"chatType\": \"chat-bots\"", "\"chatType\": \"web\"") }
        AppLauncher.storeAddress()
        var activity = openFromDrawer("Support")
        reaches(activity, R.id.supportFragment)
        assertTrue(AppLauncher.await { AppLauncher.view<android.view.View>(R.id.layout_chat) != null })

        // Without the chat, the city's support phone is offered.
        seed {
            it.replace("\"chatType\": \"chat-bots\"", "\"chatType\": \"web\"")
                .replace("\"isChatEnabled\": true,\n    \"chatType\"", "\"isChatEnabled\": false,\n    \"chatType\"")
        }
        // A fresh launch reads the new seed.
        activity = openFromDrawer("Support")
        reaches(activity, R.id.supportFragment)
        awaitText("+380441234567")
        AppLauncher.tap("Call")
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:+380441234567", dial.action to dial.dataString)
    }

    @Test
    fun messengersOpenTheChosenMessenger() {
        AppLauncher.storeAddress()
        // With the default seed's chat-bots type, Support leads to the messengers screen.
        val activity = openFromDrawer("Support")
        reaches(activity, R.id.messengersFragment)
        awaitText("Viber")
        assertFalse("no WhatsApp link is set", "WhatsApp" in texts())
        AppLauncher.tap("Telegram")
        val started = shadowOf(activity).nextStartedActivity
        // The started intent must be a view of the Telegram link from the seed.
        assertEquals(Intent.ACTION_VIEW to "tg://resolve?domain=dots_stub", started.action to started.dataString)
    }

    @Test
    fun aPushIsShownAndItsTapOpensItsScreen() {
        AppLauncher.storeAddress()
        signIn()
        val id = order()
        val running = AppLauncher.launch().get()
        reaches(running, R.id.mainCompanyFragment)

        // The messaging service is built by Robolectric and fed messages directly, with no push
        // delivery.
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("dots@fcm.googleapis.com")
                .addData("title", "Order #1001").addData("body", "Your order is cooking").addData("orderId", id).build()
        )
        service.onMessageReceived(
            RemoteMessage.Builder("dots@fcm.googleapis.com").addData("title", "Weekend offer").addData("body", "-20% on pizza").build()
        )
        // The condition is never true; the wait only lets the notifications be posted.
        AppLauncher.await(1) { false }
        val shown = notifications()
        // Sorted, so the order in which they were posted does not matter.
        assertEquals(listOf("Order #1001", "Weekend offer"), shown.map { it.extras.getString(Notification.EXTRA_TITLE) }.sorted())

        // A push with an orderId opens active orders.
        val aboutOrder = AppLauncher.launch(tapIntent(shown.first { it.extras.getString(Notification.EXTRA_TITLE) == "Order #1001" })).get()
        reaches(aboutOrder, R.id.activeOrdersFragment)
        awaitText("#1001")

        // A push without an orderId opens the notifications list.
        val offer = AppLauncher.launch(tapIntent(shown.first { it.extras.getString(Notification.EXTRA_TITLE) == "Weekend offer" })).get()
        reaches(offer, R.id.notificationsFragment)
    }

    @Test
    fun leavingTheAppWithACartSetsTheReminderWhenTheFlagIsOn() {
        AppLauncher.storeAddress()
        // A cart as the cart repository leaves it after the first item.
        runBlocking { AppLauncher.storage.setCartId(System.currentTimeMillis()) }
        val alarms = shadowOf(AppLauncher.app.getSystemService(AlarmManager::class.java))
        val controller = AppLauncher.launch()
        reaches(controller.get(), R.id.mainCompanyFragment)

        // Leaving the app with the flag off sets no alarm.
        controller.pause()
        assertNull("flag off: no reminder", alarms.peekNextScheduledAlarm())
        controller.resume()

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("shouldNotifyAbandonedCart" to true))
        // The flag is on before this second pause, so leaving now sets the reminder.
        controller.pause()
        val alarm = alarms.peekNextScheduledAlarm()
        assertNotNull("flag on: a reminder", alarm)
        // The alarm goes off: the system hands its broadcast to the receiver the manifest declares.
        val broadcast = shadowOf(alarm!!.operation).savedIntent
        assertEquals(NotificationReceiver::class.java.name, broadcast.component?.className)
        NotificationReceiver().onReceive(AppLauncher.app, broadcast)
        AppLauncher.await(1) { false }
        // Exactly one notification, the reminder.
        val reminder = notifications().single()
        assertEquals("You left something in your cart", reminder.extras.getString(Notification.EXTRA_TITLE))

        // Tapping the reminder opens the main screen.
        val opened = AppLauncher.launch(tapIntent(reminder)).get()
        reaches(opened, R.id.mainCompanyFragment)
    }
}
