package live.dots.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.view.WindowManagerGlobal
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
        return controller.setup().also { launched = it }
    }

    /** The activity last launched, whose [recreate] rebuilds it as a rotation does. */
    private lateinit var launched: ActivityController<MainActivity>

    /** Recreates the activity last launched, as a rotation does, and returns the new one. */
    fun recreate(): MainActivity = launched.recreate().get().also { await(1) { false } }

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

    /** The root views of every window shown (the activity, then dialogs and sheets on top). */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    /** The shown views of every window, top to bottom as the view trees hold them. */
    fun shownViews(): List<View> {
        val views = mutableListOf<View>()
        fun walk(view: View) {
            if (!view.isShown) return
            views += view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        windows().forEach(::walk)
        return views
    }

    /** The texts of the shown text views in every window. */
    fun visibleTexts(): List<String> =
        shownViews().filterIsInstance<TextView>().filter { it.text.isNotBlank() }.map { it.text.toString() }

    /** The topmost shown view with this id (a sheet's over the screen's). */
    fun <T : View> view(id: Int): T? = shownViews().lastOrNull { it.id == id } as T?

    /** Awaits a shown text view whose text is [text] and taps it (or its nearest clickable parent). */
    fun tap(text: String, seconds: Int = 20) {
        var target: View? = null
        await(seconds) {
            target = shownViews().lastOrNull { it is TextView && it.text.toString() == text }
            target != null
        }
        var view = target ?: throw AssertionError("No \"$text\" on screen: ${visibleTexts()}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        await(1) { false }
    }

    /** Awaits the shown view with this id and taps it. */
    fun tap(id: Int, seconds: Int = 20) {
        await(seconds) { view<View>(id) != null }
        (view<View>(id) ?: throw AssertionError("No view ${app.resources.getResourceEntryName(id)} on screen"))
            .performClick()
        await(1) { false }
    }

    /** Types [text] into the shown field with this id, as the keyboard would. */
    fun type(id: Int, text: String) {
        await { view<View>(id) != null }
        val field = view<EditText>(id) ?: throw AssertionError("No field ${app.resources.getResourceEntryName(id)}")
        field.requestFocus()
        field.setText(text)
        await(1) { false }
    }

    /** Draws the window into a PNG (Robolectric's native graphics). */
    fun screenshot(activity: MainActivity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Like [await], drawing every window at each step as a device's frames do, so that what moves
     * on only while drawn (a drawer opening, a scroller settling) moves on.
     */
    fun awaitDrawn(seconds: Int = 20, done: () -> Boolean): Boolean {
        val bitmaps = HashMap<View, Bitmap>()
        return await(seconds) {
            windows().filter { it.width > 0 && it.height > 0 }.forEach { root ->
                root.draw(Canvas(bitmaps.getOrPut(root) { Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888) }))
            }
            done()
        }
    }
}

/** Touches [view] (down, then up) at [xFraction] of its width, mid-height, as a finger would. */
fun AppLauncher.touchAt(view: View, xFraction: Float) {
    val x = view.width * xFraction
    val y = view.height / 2f
    val time = android.os.SystemClock.uptimeMillis()
    listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { action ->
        val event = android.view.MotionEvent.obtain(time, time, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }
    await(1) { false }
}
