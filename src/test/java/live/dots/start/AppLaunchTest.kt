/*
 * Launches MainActivity against a BackendServer shared by the whole class and checks where the app
 * lands. A first run reaches the intro, a stored address reaches the main company screen, and a
 * company link reaches that company's screen. The server's URL is published through
 * ApiModule.BASE_URL_PROPERTY once, before the tests.
 */
package live.dots.start

import android.content.Intent
import android.net.Uri
import live.dots.R
import live.dots.di.ApiModule
import live.dots.stubs.backend.BackendServer
import live.dots.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app started from MainActivity in its own App, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AppLaunchTest {

    companion object {
        private val backend = BackendServer()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty(ApiModule.BASE_URL_PROPERTY, backend.start())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    private fun reached(activity: MainActivity, id: Int): Int? {
        // Waits until the navigation has left the splash. If it never leaves within the wait, the
        // assertion sees the splash or null and fails.
        AppLauncher.await { AppLauncher.destination(activity).let { it != null && it != R.id.splashFragment } }
        return AppLauncher.destination(activity).also { assertEquals(id, it) }
    }

    @Test
    fun aFirstRunReachesTheIntro() {
        reached(AppLauncher.launch().get(), R.id.introFragment)
    }

    @Test
    fun withAnAddressStoredTheMainScreenListsTheCitysCompanies() {
        AppLauncher.storeAddress()
        val activity = AppLauncher.launch().get()
        reached(activity, R.id.mainCompanyFragment)
        assertTrue(AppLauncher.visibleTexts().toString(),
            AppLauncher.await { "Pizza Roma" in AppLauncher.visibleTexts() })
    }

    @Test
    fun aCompanyLinkOpensThatCompany() {
        AppLauncher.storeAddress()
        // The path names the city and the company id. setClass aims the intent at MainActivity
        // explicitly, so no intent resolution is involved.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://dots.example/kyiv/pizza-roma"))
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val activity = AppLauncher.launch(link).get()
        // The await's result is not checked here; the assertion right after reports the
        // destination actually reached.
        AppLauncher.await { AppLauncher.destination(activity) == R.id.companyDetailsFragment }
        assertEquals(R.id.companyDetailsFragment, AppLauncher.destination(activity))
    }
}
