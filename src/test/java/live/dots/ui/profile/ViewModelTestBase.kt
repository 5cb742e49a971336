/*
 * Helps view-model tests built on the real repositories: it provides an AppRepository over the
 * same storage, API and database, a settings load like the one at launch, and waits that alternate
 * running the main looper with checking a condition. Tests load settings before building a view
 * model that reads them.
 */
package live.dots.ui.profile

import android.os.Looper
import kotlinx.coroutines.runBlocking
import live.dots.analytic.AnalyticManager
import live.dots.repository.AppRepository
import live.dots.repository.RepositoryTestBase
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * View models over the real repositories and the backend replacement (see [RepositoryTestBase]).
 * Their coroutines run on the main looper, which the tests turn until the awaited state is there.
 */
abstract class ViewModelTestBase : RepositoryTestBase() {

    protected val analytics by lazy { AnalyticManager(RuntimeEnvironment.getApplication()) }

    protected fun appRepository() = AppRepository(storage, api, gson, db.abTestDao())

    /** The app's settings as the splash screen loads them (phone mask, GDPR mode, chat, langs…). */
    protected fun loadSettings() = runBlocking { appRepository().getSettingsResponse("uuid-1", "en") }

    /** Turns the main looper until [value] gives non-null, and returns that. */
    protected fun <T : Any> await(timeoutMs: Long = 10_000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round first runs the tasks now due on the paused main looper, so coroutines
            // resumed there make progress before the value is read.
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            // The deadline is checked after the value, so a value that appears in the last round
            // still counts; fail throws and ends the loop.
            if (System.currentTimeMillis() > end) fail("Timed out")
            Thread.sleep(5)
        }
    }

    protected fun awaitTrue(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // false becomes null, which keeps await polling.
        await(timeoutMs) { if (condition()) true else null }
    }
}
