/*
 * Gives the company-screen tests fresh repositories and helpers, a single place that builds the
 * large view models, and a waiting loop for work posted to the main looper. A test builds its view
 * model through screenViewModel, starts a load, and then calls awaitUntil with a condition on the
 * resulting state.
 */
package live.dots.ui.companies.details

import live.dots.analytic.AnalyticManager
import live.dots.repository.AppRepository
import live.dots.repository.CartRepository
import live.dots.repository.CheckoutRepository
import live.dots.repository.CompaniesRepository
import live.dots.repository.ItemsRepository
import live.dots.repository.RepositoryTestBase
import live.dots.ui.companies.ItemsInteractor
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper
import live.dots.ui.common.ViewState
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The company screens' view models with what the committed component gives them, over the
 * repositories of RepositoryTestBase (backend replacement, temporary DataStore, in-memory Room).
 */
abstract class CompanyScreenTestBase : RepositoryTestBase() {

    protected val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each factory returns a new instance on every call; data is shared only through the
     * underlying api, dao and storage.
     */
    protected fun companiesRepository() = CompaniesRepository(api, db.companyDao(), storage, addressRepository())
    protected fun cartRepository() = CartRepository(gson, db.cartItemDao(), api, storage)
    protected fun itemsInteractor() =
        ItemsInteractor(ItemsRepository(api), PromotionScheduleHelper(), storage, db.cartItemDao(), db.itemsDao())

    /** The thirteen constructor arguments the company, categories and favourites view models share. */
    protected fun <T> screenViewModel(
        build: (
            live.dots.local.LocalStorageService, live.dots.repository.AddressRepository, ItemsRepository,
            CompaniesRepository, live.dots.repository.UserRepository, CartRepository, CurrencyHelper,
            CompanyScheduleHelper, ItemsInteractor, android.app.Application, AnalyticManager,
            CheckoutRepository, AppRepository
        ) -> T
    ): T = build(
        storage, addressRepository(), ItemsRepository(api), companiesRepository(), userRepository(), cartRepository(),
        CurrencyHelper(storage), CompanyScheduleHelper(), itemsInteractor(), app, AnalyticManager(app),
        CheckoutRepository(api, storage), AppRepository(storage, api, gson, db.abTestDao())
    )

    /** Runs the main looper (where viewModelScope works) until [done] holds, for up to 10 s. */
    protected fun awaitUntil(what: String = "condition", state: () -> Any? = { null }, done: () -> Boolean) {
        // The deadline is fixed at 10 s; done is checked right after each idle of the looper, then
        // the loop sleeps 20 ms.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
        // state is read only on timeout. An Error state is reported as its stack trace cut to 1500
        // characters, any other value as its string form, and null adds nothing.
        val last = state()
        fail("timed out waiting for $what" + if (last == null) "" else ", last: " + ((last as? ViewState.Error)?.error?.let { it.stackTraceToString().take(1500) } ?: last))
    }
}
