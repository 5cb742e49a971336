/*
 * Gives cart tests the cart's repositories and helpers, built over the base class's database, api
 * and storage. Each one is created lazily on first use and shared within a test. cartOf puts a
 * company's cart into the state a test starts from, and cartViewModel builds a view model over
 * those shared pieces. await turns the main looper so that coroutines posted there make progress
 * between its polls.
 */
package live.dots.ui.cart

import android.os.Looper
import kotlinx.coroutines.runBlocking
import live.dots.analytic.AnalyticManager
import live.dots.repository.AddressRepository
import live.dots.repository.AppRepository
import live.dots.repository.CartRepository
import live.dots.repository.CheckoutRepository
import live.dots.repository.CompaniesRepository
import live.dots.repository.ItemsRepository
import live.dots.repository.RepositoryTestBase
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.orders.checkout.helpers.CheckoutInteractor
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The cart's view models over the real repositories and the backend replacement (see
 * [RepositoryTestBase]), wired as the app's modules wire them. Their coroutines run on the main
 * looper, which the tests turn until the awaited state is there.
 */
abstract class CartTestBase : RepositoryTestBase() {

    protected val analytics by lazy { AnalyticManager(RuntimeEnvironment.getApplication()) }
    /**
     * One helper instance is shared by the items interactor and every cart view model, so both
     * price with the same object.
     */
    protected val promotionScheduleHelper = PromotionScheduleHelper()
    protected val cartRepository by lazy { CartRepository(gson, db.cartItemDao(), api, storage) }
    protected val addressRepository by lazy { AddressRepository(storage, api, db.cityDao(), gson) }
    /**
     * Uses the same address repository instance that the view models receive.
     */
    protected val companiesRepository by lazy { CompaniesRepository(api, db.companyDao(), storage, addressRepository) }
    protected val itemsInteractor by lazy {
        ItemsInteractor(ItemsRepository(api), promotionScheduleHelper, storage, db.cartItemDao(), db.itemsDao())
    }

    protected fun cartViewModel() = CartViewModel(
        cartRepository, companiesRepository, AppRepository(storage, api, gson, db.abTestDao()), addressRepository,
        CurrencyHelper(storage), CheckoutInteractor(CheckoutRepository(api, storage), storage, cartRepository, analytics, gson),
        storage, itemsInteractor, promotionScheduleHelper, CompanyScheduleHelper(), analytics,
    )

    /** The company's cart as the company screen leaves it: the company chosen, its menu cached, [lines] added. */
    protected fun cartOf(companyId: String, deliveryType: Int, vararg lines: Pair<String, Int>) = runBlocking {
        // The company and the delivery type are stored first, then that company's menu is fetched,
        // and only then are the lines added.
        companiesRepository.setCurrentCompany(companiesRepository.getCompanyById(companyId))
        storage.setSelectedDeliveryType(deliveryType)
        itemsInteractor.getCategoryFiltersAndItems(companyId)
        // Each line adds count units of the item held by cartItem(id, 0), with no modifiers; the 0
        // passed to cartItem is not the added count.
        lines.forEach { (id, count) -> cartRepository.addItemToCart(emptyList(), count, cartItem(id, 0).item) }
    }

    /** Turns the main looper until [value] gives non-null, and returns that. */
    protected fun <T : Any> await(timeoutMs: Long = 10_000, value: () -> T?): T {
        // The deadline is checked only after a poll, so a value that is ready on the last pass is
        // still returned; with the 5 ms sleep, the default 10_000 ms allows at most about two
        // thousand polls.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Runs everything queued on the main looper, so view-model coroutines posted there
            // advance before the value is read.
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            // fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) fail("Timed out")
            Thread.sleep(5)
        }
    }
}
