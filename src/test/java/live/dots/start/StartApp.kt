/*
 * Runs the app's start under Robolectric against a local backend and records each screen it
 * reaches. The companion starts the server once before the test and stops it after, and publishes
 * its address through a system property. The single test launches MainActivity twice and stores an
 * address between the two launches. Each activity goes to show, which waits for navigation to
 * settle, saves a PNG and prints the visible texts.
 */
package live.dots.start

import java.io.File
import live.dots.R
import live.dots.di.ApiModule
import live.dots.stubs.backend.BackendServer
import live.dots.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start of the app on this machine (README: `mvn -B -q test -Dtest=StartApp`): the backend
 * replacement on a loopback port, the base-URL setting pointed at it, then App and MainActivity
 * under Robolectric, first as a new user and then as a returning one with an address. For each
 * screen reached it prints the visible texts and saves a PNG to target/screens/. Its name keeps it
 * out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        private val backend = BackendServer()

        /** Before Robolectric builds the App, whose component reads the setting. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty(ApiModule.BASE_URL_PROPERTY, backend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    @Test
    fun start() {
        show("first-run", AppLauncher.launch().get())
        // Storing an address here makes the second launch run as a returning user.
        AppLauncher.storeAddress()
        show("returning", AppLauncher.launch().get())
    }

    private fun show(name: String, activity: MainActivity) {
        // Waits until there is a destination and it is no longer the splash fragment; a null
        // destination counts as not yet arrived.
        AppLauncher.await { AppLauncher.destination(activity).let { it != null && it != R.id.splashFragment } }
        // The predicate is never true, so this call waits out its whole limit of 3 instead of
        // stopping early.
        AppLauncher.await(3) { false }
        // The destination id's resource entry name is used in the PNG's name and in the printed
        // heading; the splash fragment is used when the destination is null.
        val screen = activity.resources.getResourceEntryName(AppLauncher.destination(activity) ?: R.id.splashFragment)
        val file = File("target/screens/$name-$screen.png")
        AppLauncher.screenshot(activity, file)
        println("== $screen (${file.path})")
        AppLauncher.visibleTexts().forEach { println("   $it") }
    }
}
