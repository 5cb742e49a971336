/*
 * Gives order-screen tests a signed-in order to act on. View models are built over one shared api,
 * database and storage, so what one writes the next can read. A test places an order, builds a
 * view model, triggers a load and polls with awaitUntil or awaitData, which turn the main looper
 * while waiting.
 */
package live.dots.ui.orders.active

import android.os.Looper
import kotlinx.coroutines.runBlocking
import live.dots.analytic.AnalyticManager
import live.dots.repository.AppRepository
import live.dots.repository.CartRepository
import live.dots.repository.CheckoutRepository
import live.dots.repository.CompaniesRepository
import live.dots.repository.ItemsRepository
import live.dots.ui.companies.ItemsInteractor
import live.dots.ui.orders.details.detail.OrderDetailViewModel
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper
import live.dots.repository.OrderRepository
import live.dots.repository.RepositoryTestBase
import live.dots.ui.common.ViewState
import live.dots.utils.helpers.CurrencyHelper
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The order screens' view models on their real surroundings (RepositoryTestBase: the backend
 * replacement, ApiService, DataStore, Room), with the main looper run until a state arrives.
 */
abstract class OrdersTestBase : RepositoryTestBase() {

    protected val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each call builds a new repository. The state lives in the shared api, database and storage,
     * not in the instance.
     */
    protected fun orderRepository() = OrderRepository(api, db.cartItemDao(), db.orderReviewDao(), storage)
    protected fun analytics() = AnalyticManager(app)
    protected fun currencyHelper() = CurrencyHelper(storage)

    /** A signed-in delivery order (to user-1's home) of [lines] at pizza-roma; its status moves on with [now]. */
    protected fun placeOrder(vararg lines: Pair<String, Int> = arrayOf("margherita" to 1)): String = runBlocking {
        // Signing in comes first so the order is created for the signed-in user.
        signIn()
        CheckoutRepository(api, storage).createOrder(
            checkout("pizza-roma", *lines, deliveryType = 0, userAddressId = "addr-1")
        ).id
    }

    /**
     * Wires the full dependency graph the detail screen needs, with every part over the same api,
     * gson, database and storage.
     */
    protected fun detailViewModel() = OrderDetailViewModel(
        AppRepository(storage, api, gson, db.abTestDao()), orderRepository(), cartRepository(),
        ItemsInteractor(ItemsRepository(api), PromotionScheduleHelper(), storage, db.cartItemDao(), db.itemsDao()),
        CompaniesRepository(api, db.companyDao(), storage, addressRepository()), storage, currencyHelper(), analytics()
    )

    protected fun cartRepository() = CartRepository(gson, db.cartItemDao(), api, storage)

    protected fun activeOrdersViewModel() = ActiveOrdersViewModel(orderRepository(), storage, currencyHelper())

    /** Runs the main looper until [condition] holds (coroutines resume there), or fails. */
    protected fun awaitUntil(what: String, condition: () -> Boolean) {
        // Polls for up to ten seconds, about a thousand 10 ms passes, then fails naming [what].
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // The looper is idled before each check, so a state published by queued tasks is seen
            // in the same pass.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The sleep gives work on other threads time to go on between passes.
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** The data of the first Data state [state] gives; an Error state fails the test. */
    protected fun <T> awaitData(state: () -> ViewState<T>): T {
        // awaitUntil returns nothing, so the data is captured from inside the condition.
        var data: T? = null
        awaitUntil("data") {
            val current = state()
            // Fails at once with the error as the cause, instead of waiting out the timeout.
            if (current is ViewState.Error) throw AssertionError("error state", current.error)
            if (current is ViewState.Data) data = current.data
            current is ViewState.Data
        }
        @Suppress("UNCHECKED_CAST")
        return data as T
    }
}
