/*
 * Gives the bottom-sheet tests factories that build fresh repositories and an interactor on the
 * api, db, storage and gson shared from RepositoryTestBase, plus a city setup and a polling
 * helper. A test calls inKyiv first, builds its view model, and then uses await to run the pending
 * main-looper work until a state appears.
 */
package live.dots.ui.companies.bottominfo

import android.os.Looper
import kotlinx.coroutines.runBlocking
import live.dots.analytic.AnalyticManager
import live.dots.repository.CartRepository
import live.dots.repository.CompaniesRepository
import live.dots.repository.ItemsRepository
import live.dots.repository.RepositoryTestBase
import live.dots.ui.companies.ItemsInteractor
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The bottom sheets' view models over the real repositories and the backend replacement (see
 * [RepositoryTestBase]), with Kyiv as the current city. Their coroutines run on the main looper,
 * which [await] turns until the awaited value is there.
 */
abstract class BottomInfoTestBase : RepositoryTestBase() {

    protected val app get() = RuntimeEnvironment.getApplication()
    /**
     * lazy builds one AnalyticManager per test instance, and only when a test uses it.
     */
    protected val analytics by lazy { AnalyticManager(app) }

    /**
     * Every call returns a new repository; state is shared only through api, db and storage.
     */
    protected fun companiesRepository() = CompaniesRepository(api, db.companyDao(), storage, addressRepository())
    protected fun cartRepository() = CartRepository(gson, db.cartItemDao(), api, storage)
    protected fun itemsInteractor() =
        ItemsInteractor(ItemsRepository(api), PromotionScheduleHelper(), storage, db.cartItemDao(), db.itemsDao())

    /**
     * Stores the current city id and then fetches and saves that city; runBlocking makes both
     * finish before the test goes on.
     */
    protected fun inKyiv() = runBlocking {
        storage.setCurrentCityId("kyiv")
        addressRepository().getCityAndSaveToDatabase("kyiv")
    }

    /** Turns the main looper until [value] gives non-null, and returns that. */
    protected fun <T : Any> await(timeoutMs: Long = 10_000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) fail("Timed out")
            Thread.sleep(5)
        }
    }
}
