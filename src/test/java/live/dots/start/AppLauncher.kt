package live.dots.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.time.Duration
import androidx.room.Room
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import live.dots.database.AppDatabase
import live.dots.repository.AddressRepository
import live.dots.R
import live.dots.di.App
import live.dots.local.LocalStorageService
import live.dots.model.address.Position
import live.dots.model.address.UserAddress
import live.dots.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app as this machine hosts it: the App that Robolectric builds from the manifest (with
 * the committed Hilt component) and MainActivity, against the backend whose root the system
 * property live.dots.api.baseUrl names. The main looper is run until the awaited screen shows.
 */
object AppLauncher {

    val app: App get() = RuntimeEnvironment.getApplication() as App

    val storage: LocalStorageService get() = app.appRepository.localStorageService

    /** A returning user with a Kyiv address and city, as the map screen leaves them. */
    fun storeAddress() = runBlocking {
        val gson = Gson()
        storage.setIsFirstAppLaunch(false)
        storage.setUserAddress(
            gson.toJson(
                UserAddress(
                    cityId = "kyiv", cityName = "Kyiv", street = "Khreshchatyk St", house = "22",
                    position = Position(50.4474, 30.5226), inCityPolygon = true
                )
            )
        )
        storage.setCurrentCityId("kyiv")
        // The app's own database file (AppModule), opened a second time to store the city.
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "dots.db").build()
        AddressRepository(storage, app.appRepository.apiService, db.cityDao(), gson).getCityAndSaveToDatabase("kyiv")
        db.close()
    }

    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        // A device starts the manifest's FirebaseInitProvider before the first activity; so does this.
        if (FirebaseApp.getApps(app).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "live.dots.firebaseinitprovider")
        }
        val controller = if (intent == null) {
            Robolectric.buildActivity(MainActivity::class.java)
        } else {
            Robolectric.buildActivity(MainActivity::class.java, intent)
        }
        return controller.setup()
    }

    fun destination(activity: MainActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    /** Runs the main looper until [done] holds, for at most [seconds] of real time. */
    fun await(seconds: Int = 20, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < deadline) {
            // Moves the looper's clock on too, so that animations and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The texts of the shown text views, top to bottom as the view tree holds them. */
    fun visibleTexts(activity: MainActivity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return texts
    }

    /** Draws the window into a PNG (Robolectric's native graphics). */
    fun screenshot(activity: MainActivity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
