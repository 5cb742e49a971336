/*
 * Gives launch-screen tests factories for the app repository, analytics and address interactor,
 * all built on the base's storage, API and database. It also gives them one wait that runs the
 * main looper until a read yields a value.
 */
package live.dots.ui.splash

import android.os.Looper
import live.dots.analytic.AnalyticManager
import live.dots.repository.AppRepository
import live.dots.repository.RepositoryTestBase
import live.dots.ui.address.validation.AddressDetailsInteractor
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The launch and location view models on their real surroundings (RepositoryTestBase: the backend
 * replacement, ApiService, DataStore, Room); coroutines resume on the main looper, which is run
 * until the awaited state arrives.
 */
abstract class LaunchTestBase : RepositoryTestBase() {

    protected val app get() = RuntimeEnvironment.getApplication()
    protected fun appRepository() = AppRepository(storage, api, gson, db.abTestDao())
    protected fun analyticManager() = AnalyticManager(app)
    protected fun addressInteractor() = AddressDetailsInteractor(addressRepository())

    /**
     * The timeout is fixed at ten seconds, and the failure message names what was awaited.
     */
    protected fun <T : Any> await(what: String, read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        // Each round runs the tasks due on the main looper, reads, and sleeps briefly so that work
        // on other threads can post its result.
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
        // fail always throws; this line only satisfies the non-null return type.
        throw IllegalStateException()
    }
}
