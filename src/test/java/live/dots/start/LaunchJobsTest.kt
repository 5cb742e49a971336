package live.dots.start

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.internal.zzv
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.di.ApiModule
import live.dots.model.address.UserAddress
import live.dots.stubs.backend.BackendServer
import live.dots.ui.main.MainActivity
import live.dots.ui.map.MapFragment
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
 * The launch, intro, map, city and address jobs (J1–J5), app updates (J39) and deep links (J42),
 * each run from MainActivity against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchJobsTest {

    companion object {
        // Companies zoned by address, so the city list offers "I'm in another city" (J4 → J5).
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

    /**
     * Plays the maps SDK, which needs Google Play services that Robolectric has not: a camera the
     * user drags, and the camera listeners the map screen registers.
     */
    private class MapStandIn {
        var target = LatLng(0.0, 0.0)
        private var idle: zzp? = null
        private var moveStarted: zzv? = null

        private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                answer(method.name, args ?: emptyArray()) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    java.lang.Float.TYPE -> 0f
                    java.lang.Integer.TYPE -> 0
                    else -> null
                }
            })

        val map = GoogleMap(proxy(IGoogleMapDelegate::class.java) { name, args ->
            when (name) {
                "getCameraPosition" -> CameraPosition(target, 15f, 0f, 0f)
                "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
                    val position = ObjectWrapper.unwrap(args[0] as IObjectWrapper) as CameraPosition
                    move(position.target, GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
                }
                "setOnCameraIdleListener" -> { idle = args[0] as zzp?; null }
                "setOnCameraMoveStartedListener" -> { moveStarted = args[0] as zzv?; null }
                else -> null
            }
        })

        init {
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { name, args ->
                if (name == "newCameraPosition") ObjectWrapper.wrap(args[0] as CameraPosition) else null
            })
        }

        private fun move(to: LatLng, reason: Int) {
            moveStarted?.zzb(reason)
            target = to
            idle?.zzb()
        }

        /** The user drags the map until the pin is over this point. */
        fun drag(latitude: Double, longitude: Double) {
            move(LatLng(latitude, longitude), GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
            AppLauncher.await(1) { false }
        }

        /** What MapView.getMapAsync would hand the map screen once the map is loaded. */
        fun showOn(activity: MainActivity) {
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            AppLauncher.await { (host.childFragmentManager.primaryNavigationFragment as? MapFragment)?.view != null }
            (host.childFragmentManager.primaryNavigationFragment as MapFragment).onMapReady(map)
            AppLauncher.await(1) { false }
        }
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

        // J3: refusing the map's location prompt on its first launch leads to the city list, for good.
        AppLauncher.await { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        arrive(activity, R.id.cityListFragment)
        assertNull(AppLauncher.view<View>(R.id.btn_back))

        // J4: a paused city cannot be chosen.
        AppLauncher.tap("Odesa")
        see("Service temporarily unavailable")
        AppLauncher.tap("Close")
        AppLauncher.tap("I'm in another city")
        arrive(activity, R.id.manualAddressEditFragment)

        // J5: a house without its number is refused, then the full address is saved.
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
    }

    @Test
    fun onTheMapAnAddressOutsideEveryCityIsRefusedAndOneInAChosenCityIsConfirmed() {
        runBlocking { AppLauncher.storage.setIsFirstAppLaunch(false) }
        val activity = AppLauncher.launch().get()
        arrive(activity, R.id.mapFragment)
        val map = MapStandIn()
        map.showOn(activity)

        map.drag(48.1372, 11.5756)
        AppLauncher.tap("Deliver here")
        see("We do not deliver in this area yet. Choose a city from the list.")
        AppLauncher.tap("Choose a city")
        arrive(activity, R.id.cityListFragment)

        // J4: choosing a city brings the map back over its centre.
        AppLauncher.tap("Kyiv")
        arrive(activity, R.id.mapFragment)
        map.showOn(activity)
        assertEquals(50.4501, map.target.latitude, 1e-6)
        see("Khreshchatyk St 22, Kyiv")

        // J5 from the map: the address opens its form, filled from the geocoding.
        AppLauncher.tap("Khreshchatyk St 22, Kyiv")
        arrive(activity, R.id.manualAddressEditFragment)
        see("Khreshchatyk St")
        see("22")
        AppLauncher.tap(R.id.btn_back)
        arrive(activity, R.id.mapFragment)
        map.showOn(activity)

        map.drag(50.4618, 30.5197)
        see("Sahaidachnoho St 10, Kyiv")
        AppLauncher.tap("Deliver here")
        arrive(activity, R.id.mainCompanyFragment)
        val address = storedAddress()!!
        assertEquals(listOf("Sahaidachnoho St", "10"), listOf(address.street, address.house))
        assertEquals("kyiv", currentCity())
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
            assertEquals("Update available", screen.findViewById<android.widget.TextView>(R.id.text_title).text.toString())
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
            controller.pause().stop().destroy()
        }
    }
}
