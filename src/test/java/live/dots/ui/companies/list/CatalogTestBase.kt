/*
 * Shared setup for the catalogue tests. It gives fresh repositories and a CompanyListViewModel
 * built over the api, db and storage of RepositoryTestBase, one CompanyScheduleHelper per test
 * instance, and helpers that poll the main looper. A test picks a city with inCity, builds its
 * view model, and then waits with awaitRows for the rows it expects, comparing them through names.
 */
package live.dots.ui.companies.list

import android.os.Looper
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import kotlinx.coroutines.runBlocking
import live.dots.analytic.AnalyticManager
import live.dots.repository.AppRepository
import live.dots.repository.CartRepository
import live.dots.repository.CompaniesRepository
import live.dots.repository.RepositoryTestBase
import live.dots.ui.common.ViewState
import live.dots.ui.companies.CompaniesInteractor
import live.dots.ui.models.company.CompanyShortModel
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The catalogue view models on their real surroundings (RepositoryTestBase: the backend
 * replacement, ApiService, DataStore, Room), with the main looper run until a state arrives.
 */
abstract class CatalogTestBase : RepositoryTestBase() {

    protected val app get() = RuntimeEnvironment.getApplication()
    /**
     * The same helper goes to both the interactor and the list view model, so the two share it.
     */
    protected val scheduleHelper = CompanyScheduleHelper()
    protected fun companiesRepository() = CompaniesRepository(api, db.companyDao(), storage, addressRepository())
    protected fun companiesInteractor() = CompaniesInteractor(companiesRepository(), storage, db.companyDao(), scheduleHelper)
    protected fun appRepository() = AppRepository(storage, api, gson, db.abTestDao())
    protected fun cartRepository() = CartRepository(gson, db.cartItemDao(), api, storage)

    /** The user's chosen city, stored the way the map screen leaves it. */
    protected fun inCity(cityId: String) = runBlocking {
        // The city id is stored before the city is fetched and saved; runBlocking makes both
        // finish before the test goes on.
        storage.setCurrentCityId(cityId)
        addressRepository().getCityAndSaveToDatabase(cityId)
    }

    /**
     * Each call builds a new view model with fresh repositories; the tests call it after inCity.
     */
    protected fun listViewModel() = CompanyListViewModel(
        addressRepository(), companiesInteractor(), userRepository(), scheduleHelper, storage,
        AnalyticManager(app), appRepository(), app
    )

    /** Runs the main looper until [condition] holds (coroutines resume there), or fails. */
    protected fun awaitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** The rows of a Data state once [condition] holds for them. */
    protected fun awaitRows(state: () -> ViewState<List<ViewModel>>, condition: (List<ViewModel>) -> Boolean): List<ViewModel> {
        var rows: List<ViewModel> = emptyList()
        // An Error state fails at once with its cause instead of waiting for the timeout. A Data
        // state counts only once condition accepts its rows, which are then kept and returned.
        awaitUntil("rows") {
            val current = state()
            if (current is ViewState.Error) throw AssertionError("error state", current.error)
            (current as? ViewState.Data)?.data?.takeIf(condition)?.also { rows = it } != null
        }
        return rows
    }

    /**
     * Only CompanyShortModel rows are named; sorting makes the comparison independent of row
     * order.
     */
    protected fun names(rows: List<ViewModel>) = rows.filterIsInstance<CompanyShortModel>().map { it.name }.sorted()
}
