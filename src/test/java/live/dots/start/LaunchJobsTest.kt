package live.dots.start

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.di.ApiModule
import live.dots.model.address.UserAddress
import live.dots.stubs.backend.BackendServer
import live.dots.ui.companies.list.CompanyListFragment
import live.dots.ui.companies.main.MainCompanyFragment
import live.dots.ui.main.MainActivity
import live.dots.ui.update.ForceUpdateActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The launch, intro, map, city and address jobs, app updates and deep links,
 * each run from MainActivity against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchJobsTest {

    companion object {
        // Companies zoned by address, so the city list offers "I'm in another city".
        private val backend = BackendServer(
            BackendServer.defaultSeedJson()
                .replace(Regex("\"isCompaniesZoningActive\"\\s*:\\s*false"), "\"isCompaniesZoningActive\": true")
        )

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty(ApiModule.BASE_URL_PROPERTY, backend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    /** What a device would end the app for: exceptions left uncaught on the main thread. */
    private val crashes = mutableListOf<Throwable>()
    private var handler: Thread.UncaughtExceptionHandler? = null

    @Before
    fun catchCrashes() {
        handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
    }

    @After
    fun noCrashes() {
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)
    }

    private fun arrive(activity: MainActivity, id: Int) {
        val reached = AppLauncher.await { AppLauncher.destination(activity) == id }
        assertTrue("at ${AppLauncher.destination(activity)?.let { activity.resources.getResourceEntryName(it) }}: " +
            AppLauncher.visibleTexts(), reached)
    }

    private fun see(text: String) =
        assertTrue("No \"$text\": ${AppLauncher.visibleTexts()}", AppLauncher.await { text in AppLauncher.visibleTexts() })

    /** Types into the input of the shown custom field with this id (its EditText has a shared id). */
    private fun typeInto(fieldId: Int, text: String) {
        AppLauncher.await { AppLauncher.view<View>(fieldId) != null }
        fun find(view: View): EditText? = view as? EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val field = find(AppLauncher.view<View>(fieldId)!!)!!
        field.requestFocus()
        field.setText(text)
        AppLauncher.await(1) { false }
    }

    private fun storedAddress(): UserAddress? = runBlocking {
        AppLauncher.storage.getUserAddress().takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, UserAddress::class.java) }
    }

    private fun currentCity(): String = runBlocking { AppLauncher.storage.getCurrentCityId() }

    /** The map of the map view shown, once the view hands it out as it does to its screen. */
    private fun shownMap(): GoogleMap {
        var map: GoogleMap? = null
        AppLauncher.await { AppLauncher.view<MapView>(R.id.mapView) != null }
        AppLauncher.view<MapView>(R.id.mapView)!!.getMapAsync { map = it }
        assertTrue("The map never got ready", AppLauncher.await { map != null })
        return map!!
    }

    /** The user drags the map with a finger until the pin (the camera's target) is over this point. */
    private fun dragMapTo(latitude: Double, longitude: Double) {
        val view = AppLauncher.view<MapView>(R.id.mapView)!!
        val camera = shownMap().cameraPosition
        // Web Mercator: the world is 256 dp wide at zoom 0, twice as wide at each level.
        val world = 256 * view.resources.displayMetrics.density * 2.0.pow(camera.zoom.toDouble())
        fun mercatorY(lat: Double) = ln(tan(PI / 4 + Math.toRadians(lat) / 2))
        val dx = ((camera.target.longitude - longitude) / 360 * world).toFloat()
        val dy = ((mercatorY(latitude) - mercatorY(camera.target.latitude)) / (2 * PI) * world).toFloat()
        val x = view.width / 2f
        val y = view.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        val steps = 10
        (0..steps + 1).forEach { step ->
            val action = when (step) {
                0 -> MotionEvent.ACTION_DOWN
                steps + 1 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val f = step.coerceAtMost(steps) / steps.toFloat()
            val event = MotionEvent.obtain(time, time + step * 16L, action, x + dx * f, y + dy * f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        // The camera's stop asks for its address; "Deliver here" confirms the answer.
        val finding = AppLauncher.app.getString(R.string.location_loading_text)
        assertTrue(AppLauncher.await { finding !in AppLauncher.visibleTexts() })
    }

    @Test
    fun aFirstRunGoesThroughTheIntroToTheMapAndAnAddressTypedInAnotherCity() {
        val activity = AppLauncher.launch().get()
        arrive(activity, R.id.introFragment)
        see("Food from the best places")
        // Swipes to the last page, the only one with the button.
        AppLauncher.view<RecyclerView>(R.id.recycler_view)!!.scrollToPosition(2)
        see("Cashback")
        AppLauncher.tap("Continue")
        arrive(activity, R.id.mapFragment)
        assertFalse(runBlocking { AppLauncher.storage.getIsFirstAppLaunch() })

        // Refusing the map's location prompt on its first launch leads to the city list, for good.
        AppLauncher.await { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        arrive(activity, R.id.cityListFragment)
        assertNull(AppLauncher.view<View>(R.id.btn_back))

        // A paused city cannot be chosen.
        AppLauncher.tap("Odesa")
        see("Service temporarily unavailable")
        AppLauncher.tap("Close")
        AppLauncher.tap("I'm in another city")
        arrive(activity, R.id.manualAddressEditFragment)

        // A house without its number is refused, then the full address is saved.
        AppLauncher.tap("House")
        typeInto(R.id.inputCity, "Kyiv")
        typeInto(R.id.inputStreet, "Velyka Vasylkivska St")
        AppLauncher.tap("Save address")
        see("Please fill in all required fields.")
        AppLauncher.tap("Close")
        assertEquals(R.id.manualAddressEditFragment, AppLauncher.destination(activity))
        typeInto(R.id.inputHouse, "5")
        AppLauncher.tap("Save address")
        arrive(activity, R.id.mainCompanyFragment)
        val address = storedAddress()!!
        assertEquals(listOf("kyiv", "Velyka Vasylkivska St", "5"), listOf(address.cityId, address.street, address.house))
        assertEquals("kyiv", currentCity())
        // The chosen city's companies (the seed's), with no city stored before.
        listOf("Pizza Roma", "Sushi Wave").forEach(::see)
    }

    @Test
    fun onTheMapAnAddressOutsideEveryCityIsRefusedAndOneInAChosenCityIsConfirmed() {
        runBlocking { AppLauncher.storage.setIsFirstAppLaunch(false) }
        val activity = AppLauncher.launch().get()
        arrive(activity, R.id.mapFragment)
        // A paused city: its dialog, and the map stays.
        dragMapTo(46.4825, 30.7233)
        AppLauncher.tap("Deliver here")
        see("Service temporarily unavailable")
        AppLauncher.tap("Close")
        assertEquals(R.id.mapFragment, AppLauncher.destination(activity))
        dragMapTo(48.1372, 11.5756)
        AppLauncher.tap("Deliver here")
        see("We do not deliver in this area yet. Choose a city from the list.")
        AppLauncher.tap("Choose a city")
        arrive(activity, R.id.cityListFragment)

        // Choosing a city brings the map back over its centre.
        AppLauncher.tap("Kyiv")
        arrive(activity, R.id.mapFragment)
        assertTrue(AppLauncher.await { shownMap().cameraPosition.target.latitude == 50.4501 })
        see("Khreshchatyk St 22, Kyiv")

        // From the map, the address opens its form, filled from the geocoding.
        AppLauncher.tap("Khreshchatyk St 22, Kyiv")
        arrive(activity, R.id.manualAddressEditFragment)
        see("Khreshchatyk St")
        see("22")
        AppLauncher.tap(R.id.btn_back)
        arrive(activity, R.id.mapFragment)
        dragMapTo(50.4618, 30.5197)
        see("Sahaidachnoho St 10, Kyiv")
        AppLauncher.tap("Deliver here")
        arrive(activity, R.id.mainCompanyFragment)
        val address = storedAddress()!!
        assertEquals(listOf("Sahaidachnoho St", "10"), listOf(address.street, address.house))
        assertEquals("kyiv", currentCity())
        listOf("Pizza Roma", "Sushi Wave").forEach(::see)
    }

    @Test
    fun updatesAreOfferedThenForced() {
        // Soft: the remote config names a newer version than the installed one.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("latestAppVersionCode" to 1000L))
        try {
            AppLauncher.storeAddress()
            val activity = AppLauncher.launch().get()
            arrive(activity, R.id.mainCompanyFragment)
            see("Update available")
            AppLauncher.tap("Update")
            val store = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals("play.google.com", store.data?.host)

            // Force: the broadcast MainActivity listens for, sent twice, opens the update screen once.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(MainActivity.ACTION_FORCE_UPDATE))
            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(MainActivity.ACTION_FORCE_UPDATE))
            AppLauncher.await(1) { false }
            val update = shadowOf(activity).nextStartedActivity
            assertEquals(ForceUpdateActivity::class.java.name, update.component?.className)
            assertTrue(update.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
            assertNull(shadowOf(activity).nextStartedActivity)

            val screen = Robolectric.buildActivity(ForceUpdateActivity::class.java, update).setup().get()
            assertEquals("Update required", screen.findViewById<android.widget.TextView>(R.id.text_title).text.toString())
            screen.findViewById<View>(R.id.btn_update).performClick()
            assertEquals(store.data, shadowOf(screen).nextStartedActivity.data)
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        }
    }

    @Test
    fun linksOpenTheirPagesAndAnUnknownOneTheMainScreen() {
        AppLauncher.storeAddress()
        // Path, the screen it opens, and the text of the sheet it opens over that screen.
        val pages = listOf(
            Triple("profile", R.id.profileFragment, null),
            Triple("profile/history", R.id.ordersHistoryFragment, null),
            Triple("profile/addresses", R.id.addressListFragment, null),
            Triple("profile/cashback", R.id.cashbackHistoryFragment, null),
            Triple("kyiv/pizza-roma/margherita", R.id.companyDetailsFragment, "Margherita"),
            // An old item link, which the backend redirects.
            Triple("item/margherita", R.id.companyDetailsFragment, "Margherita"),
            // A campaign link: language prefix, the promotion as a parameter, UTM tags.
            Triple("en/kyiv/pizza-roma?promotion=pizza-week&utm_source=mail", R.id.companyDetailsFragment, "Pizza week"),
            Triple("kyiv/no-such-place", R.id.mainCompanyFragment, null),
            // A promotion parameter with fewer than two path segments left after the language.
            Triple("?promotion=pizza-week", R.id.mainCompanyFragment, null),
            Triple("en/kyiv?promotion=pizza-week", R.id.mainCompanyFragment, null),
        )
        for ((path, id, sheetText) in pages) {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://dots.example/$path"))
                .setClass(AppLauncher.app, MainActivity::class.java)
            val controller = AppLauncher.launch(link)
            arrive(controller.get(), id)
            if (sheetText != null) {
                assertTrue("$path: ${AppLauncher.visibleTexts()}", AppLauncher.await {
                    AppLauncher.windows().size > 1 && sheetText in AppLauncher.windows().last().let { sheet ->
                        AppLauncher.shownViews().filter { it.rootView == sheet }
                            .filterIsInstance<android.widget.TextView>().map { it.text.toString() }
                    }
                })
            }
            if (id == R.id.mainCompanyFragment) {
                // Recreated, as on rotation, the main screen still holds a single company list.
                arrive(controller.recreate().get(), id)
                AppLauncher.await(1) { false }
                val main = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    .childFragmentManager.fragments.filterIsInstance<MainCompanyFragment>().single()
                assertEquals(path, 1, main.childFragmentManager.fragments.filterIsInstance<CompanyListFragment>().size)
            }
            controller.pause().stop().destroy()
        }
    }
}
