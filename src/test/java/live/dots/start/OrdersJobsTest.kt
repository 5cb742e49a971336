/*
 * Runs the orders jobs of a signed-in user: active orders, cancelling, courier tracking, history
 * with reorder, and rating. Each test gets a fresh backend on a fixed loopback port, with a clock
 * the test moves forward through shiftMs. Tests first sign in and place orders directly over HTTP,
 * sending the same requests the app does through call, signIn and order. The test then opens the
 * screen under test from the main screen's drawer. What the UI did is checked against the
 * backend's answers and against the app's Room database.
 */
package live.dots.start

import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.database.AppDatabase
import live.dots.di.ApiModule
import live.dots.stubs.backend.BackendServer
import live.dots.ui.common.custom.DotsEditText
import live.dots.ui.main.MainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.net.ServerSocket

/**
 * The orders jobs as the seeded user (user-1, phone 380501112233) runs them from the
 * drawer of the main screen, against a backend replacement whose clock the test moves on (an order
 * is accepted, cooking after 1 min, on the way after 5, completed after 20).
 */
@RunWith(RobolectricTestRunner::class)
class OrdersJobsTest {

    /**
     * The port is chosen by binding a socket to port 0 and closing it. It is then kept for the
     * whole class, because the URL is fixed before any backend exists.
     */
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
     * The backend's clock lambda reads this value from the server's threads while the test thread
     * writes it.
     */
    @Volatile
    private var shiftMs = 0L
    /**
     * A new backend for each test: order numbering and state start fresh, so the first order is
     * always #1001.
     */
    private val backend = BackendServer(clock = { System.currentTimeMillis() + shiftMs })
    private val http = OkHttpClient()
    private val gson = Gson()
    private lateinit var token: String

    @Before
    fun start() {
        backend.start(port)
    }

    @After
    fun stop() = backend.shutdown()

    private fun call(method: String, path: String, body: Any? = null): JsonObject {
        // The Authorization header is only added once signIn has set the token. Calls made before
        // that go out without it.
        val request = Request.Builder().url(backend.url + path)
            .method(method, body?.let { gson.toJson(it).toRequestBody("application/json".toMediaType()) })
            .apply { if (::token.isInitialized) header("Authorization", "Bearer $token") }
            .build()
        http.newCall(request).execute().use {
            val text = it.body!!.string()
            // Any non-2xx answer fails the test, and the message carries the path, the status and
            // the body.
            assertTrue("$path: ${it.code} $text", it.isSuccessful)
            // A blank body becomes an empty JsonObject, so calls that return nothing still return
            // an object.
            return if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonObject::class.java)
        }
    }

    /** Signs the seeded user in by SMS code and stores the token and id as the sign-in sheet does. */
    private fun signIn() {
        val phone = "380501112233"
        call("POST", "auth/phone/verify", mapOf("phone" to phone))
        // The code is the one the backend issued for this phone at the verify step, so verify must
        // come first.
        val answer = call("POST", "auth/phone/confirm", mapOf("phone" to phone, "code" to backend.smsCode(phone)))
        token = answer["authToken"].asString
        runBlocking {
            AppLauncher.storage.setAuthToken(token)
            AppLauncher.storage.setUserId(answer["userId"].asString)
        }
    }

    /** Places an order as checkout sends it; delivery to the saved home address or pickup. */
    private fun order(companyId: String, itemId: String, count: Int, delivery: Boolean, online: Boolean = false): String {
        // deliveryType is 0 for delivery and 2 for pickup; paymentType is 2 for online payment and
        // 1 otherwise.
        val fields = mutableMapOf<String, Any?>(
            "companyId" to companyId, "cityId" to "kyiv", "deliveryType" to if (delivery) 0 else 2,
            "deliveryTimeType" to "asap", "userName" to "Olena", "userPhone" to "380501112233",
            "paymentType" to if (online) 2 else 1,
            "cartItems" to listOf(mapOf("id" to itemId, "count" to count)),
        )
        // Only delivery orders carry the address id; pickup leaves it out.
        if (delivery) fields["userAddressId"] = "addr-1"
        // The fields are sent as a JSON string nested inside the JSON body, under orderFields.
        return call("POST", "orders", mapOf("orderFields" to gson.toJson(fields)))["id"].asString
    }

    private fun minutes(m: Int) {
        // Moves the backend's clock forward. Example: minutes(6) adds 360000 ms, which takes an
        // accepted order past the 5-minute mark to on the way.
        shiftMs += m * 60_000L
    }

    /** Launches the signed-in user onto the main screen and opens [menuItem] from the drawer. */
    private fun openFromDrawer(menuItem: String): MainActivity {
        val activity = AppLauncher.launch().get()
        assertTrue(AppLauncher.await { AppLauncher.destination(activity) == R.id.mainCompanyFragment })
        // Kyiv's notice comes up over the list first.
        if (AppLauncher.await(5) { "Rainy evening" in AppLauncher.visibleTexts() }) AppLauncher.tap("Close")
        // Opens the drawer through the toolbar button.
        AppLauncher.tap(R.id.btn_back_toolbar)
        AppLauncher.awaitDrawn { menuItem in AppLauncher.visibleTexts() }
        AppLauncher.tap(menuItem)
        return activity
    }

    private fun texts() = AppLauncher.visibleTexts()

    private fun awaitText(text: String) = assertTrue(texts().toString(), AppLauncher.await { text in texts() })

    /**
     * Opens the app's database file by its name. Each caller closes it after its query.
     */
    private fun database() = Room.databaseBuilder(AppLauncher.app, AppDatabase::class.java, "dots.db").build()

    @Test
    fun activeOrdersShowEachOrderAndOneIsCancelled() {
        AppLauncher.storeAddress()
        signIn()
        // The online order becomes #1001 and the cash order #1002.
        order("pizza-roma", "margherita", 2, delivery = false, online = true)
        order("sushi-wave", "philadelphia", 1, delivery = false)
        val activity = openFromDrawer("My orders")
        assertEquals(R.id.activeOrdersFragment, AppLauncher.destination(activity))
        // Newest first: #1002 fills the screen, #1001 is below it.
        awaitText("#1002")
        assertTrue(texts().toString(), "Sushi Wave" in texts() && "Accepted" in texts())
        assertFalse("#1002 is paid in cash", "Pay" in texts())
        AppLauncher.view<RecyclerView>(R.id.recyclerview)!!.scrollToPosition(1)
        awaitText("#1001")
        awaitText("Pay") // online payment still due
        // Scrolling back puts the card of #1002 on top, so "Cancel" below reaches that order.
        AppLauncher.view<RecyclerView>(R.id.recyclerview)!!.scrollToPosition(0)
        AppLauncher.await(1) { false }

        // The top card's order (#1002) is cancelled and confirmed.
        AppLauncher.tap("Cancel")
        assertEquals(R.id.cancelOrderFragment, AppLauncher.destination(activity))
        AppLauncher.tap(R.id.btn_confirm)
        AppLauncher.tap("Yes, cancel")
        assertTrue(AppLauncher.await { AppLauncher.destination(activity) == R.id.activeOrdersFragment })
        assertTrue(texts().toString(), AppLauncher.await { "#1001" in texts() && "#1002" !in texts() })
        // A cancelled order has a non-null completedTime at the backend.
        assertFalse("cancelled at the backend", call("GET", "orders/order-1002")["completedTime"].isJsonNull)
    }

    @Test
    fun anOrderThatMovedOnCannotBeCancelled() {
        AppLauncher.storeAddress()
        signIn()
        order("pizza-roma", "margherita", 2, delivery = true)
        val activity = openFromDrawer("My orders")
        awaitText("#1001")
        AppLauncher.tap("Cancel")
        // The clock moves after the cancel screen opens but before confirming, so the order is on
        // the way by the time the backend gets the request and refuses it.
        minutes(6) // meanwhile the courier took it
        AppLauncher.tap(R.id.btn_confirm)
        AppLauncher.tap("Yes, cancel")
        assertTrue(texts().toString(), AppLauncher.await { texts().any { it.contains("can no longer be cancelled") } })
        // After the refusal, the cancel screen stays in place.
        assertEquals(R.id.cancelOrderFragment, AppLauncher.destination(activity))
    }

    @Test
    fun theCourierOfAnOrderOnTheWayIsTracked() {
        AppLauncher.storeAddress()
        signIn()
        val id = order("pizza-roma", "pepperoni", 1, delivery = true)
        // 18 minutes falls between the 5-minute and 20-minute marks, so the order is on the way.
        minutes(18) // on the way, two minutes before delivery: the marker steps on every few seconds
        val activity = openFromDrawer("My orders")
        awaitText("On the way")
        assertFalse("no cancel once on the way", "Cancel" in texts())
        val courierNow = {
            call("GET", "orders/$id/courier-route")["courierRoute"].asJsonObject["currentPosition"].asJsonObject
                .let { LatLng(it["latitude"].asDouble, it["longitude"].asDouble) }
        }
        // Read before the tracking screen polls, so the marker's first position must lie between
        // this reading and the next one.
        val before = courierNow()
        AppLauncher.tap("Courier tracking")
        assertEquals(R.id.courierTrackingFragment, AppLauncher.destination(activity))
        awaitText("Courier tracking")
        // Once the map is ready the route is polled: the courier's marker is put where the courier
        // is and the camera follows it.
        var map: GoogleMap? = null
        AppLauncher.view<MapView>(R.id.mapView)!!.getMapAsync { map = it }
        assertTrue("a marker on the map", AppLauncher.await { map?.markers?.size == 1 })
        val courier = map!!.markers.single().position
        val after = courierNow()
        assertTrue("$courier not between $before and $after", between(courier, before, after))
        // The camera is expected to be centred on the marker at zoom 15.
        assertTrue(AppLauncher.await { map!!.cameraPosition.target == courier && map!!.cameraPosition.zoom == 15f })
        // It then moves on toward the door (the home address, addr-1).
        val door = LatLng(50.4474, 30.5226)
        // Waits up to 30 for the next poll to move the marker.
        assertTrue("the marker moves", AppLauncher.await(30) { map!!.markers.single().position != courier })
        val moved = map!!.markers.single().position
        assertTrue("$moved not between $courier and $door", between(moved, courier, door))
    }

    /** Whether [p] lies between [a] and [b], which it does on the straight way from one to the other. */
    private fun between(p: LatLng, a: LatLng, b: LatLng) =
        p.latitude in minOf(a.latitude, b.latitude) - 1e-6..maxOf(a.latitude, b.latitude) + 1e-6 &&
            p.longitude in minOf(a.longitude, b.longitude) - 1e-6..maxOf(a.longitude, b.longitude) + 1e-6

    @Test
    fun theHistoryListsPastOrdersAndReorderFillsTheCart() {
        AppLauncher.storeAddress()
        signIn()
        order("pizza-roma", "margherita", 2, delivery = false)
        order("pizza-roma", "pepperoni", 1, delivery = false)
        // #1002 is cancelled directly at the backend, and 21 minutes then complete #1001, so both
        // are past orders.
        call("POST", "orders/order-1002/cancel", emptyMap<String, Any>())
        minutes(21)
        val activity = openFromDrawer("Order history")
        assertEquals(R.id.ordersHistoryFragment, AppLauncher.destination(activity))
        awaitText("Order #1001")
        awaitText("Order #1002")
        // Scrolled to the end, the list asks for more and keeps each order once.
        AppLauncher.view<RecyclerView>(R.id.recyclerview)!!.scrollToPosition(1)
        // Gives the list time to ask for the next page after scrolling to the end.
        AppLauncher.await(2) { false }
        // Exactly one card: a page loaded twice would show #1001 twice.
        assertEquals(1, texts().count { it == "Order #1001" })

        AppLauncher.tap("Order #1001")
        assertTrue(AppLauncher.await { AppLauncher.destination(activity) == R.id.orderFragment })
        awaitText("2 × Margherita")
        AppLauncher.tap("Repeat the order")
        AppLauncher.tap("Confirm")
        assertTrue(AppLauncher.await { AppLauncher.destination(activity) == R.id.cartFragment })
        awaitText("2 × Margherita")
        val db = database()
        val cart = runBlocking { db.cartItemDao().getAll() }
        db.close()
        // The cart in Room holds the reordered item with its original count of 2.
        assertEquals(listOf("margherita" to 2), cart.map { it.item.itemId to it.count })
        // The reordered cart is a cart like any other (its id starts the abandoned-cart reminder).
        assertTrue(runBlocking { AppLauncher.storage.getCartId() } > 0L)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // labels measured by their font leave the card's bars narrower than 5 full stars
    fun anOrderOnTheWayIsRatedWithComments() {
        AppLauncher.storeAddress()
        signIn()
        val id = order("pizza-roma", "margherita", 2, delivery = true)
        minutes(6)
        val activity = openFromDrawer("My orders")
        awaitText("On the way")
        // Four stars for the company, five for the courier on the card, then the comment screen.
        AppLauncher.touchAt(AppLauncher.view(R.id.ratingBarCompany)!!, 0.7f)
        AppLauncher.touchAt(AppLauncher.view(R.id.ratingBarCourier)!!, 0.9f)
        AppLauncher.tap("Comment")
        assertEquals(R.id.orderReviewFragment, AppLauncher.destination(activity))
        // Reads the rating of a bar on the review screen that is currently shown, or null while
        // the bar is not there yet.
        val stars = { bar: Int ->
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
                .primaryNavigationFragment?.view?.findViewById<SimpleRatingBar>(bar)?.rating
        }
        assertTrue(AppLauncher.await { stars(R.id.ratingBarCompany) == 4f && stars(R.id.ratingBarCourier) == 5f })
        // Fewer than five stars without a comment is refused.
        AppLauncher.tap("Save")
        AppLauncher.tap("OK")
        assertEquals(R.id.orderReviewFragment, AppLauncher.destination(activity))
        // Types straight into the inner EditText of the custom field.
        AppLauncher.view<DotsEditText>(R.id.inputCommentCompany)!!.editText.setText("Cold crust")
        AppLauncher.tap("Save")
        assertTrue(AppLauncher.await { AppLauncher.destination(activity) == R.id.reviewCompleteFragment })

        val review = call("GET", "orders/$id")["review"].asJsonObject
        assertEquals(4, review["companyReview"].asJsonObject["rating"].asInt)
        assertEquals("Cold crust", review["companyReview"].asJsonObject["message"].asString)
        assertEquals(5, review["courierReview"].asJsonObject["rating"].asInt)
        val db = database()
        // The review is also kept in the app's database under the order id.
        val cached = runBlocking { db.orderReviewDao().getOrderReview(id) }
        db.close()
        assertNotNull(cached)
        assertEquals(4 to "Cold crust", cached!!.companyRating to cached.companyComment)
    }
}
