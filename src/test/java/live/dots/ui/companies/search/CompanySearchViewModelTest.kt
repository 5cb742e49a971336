/*
 * Checks company search within one city. The city's companies are stored before the view model is
 * built, then each query is typed and the rows are polled until they match.
 */
package live.dots.ui.companies.search

import kotlinx.coroutines.runBlocking
import live.dots.analytic.AnalyticManager
import live.dots.ui.companies.list.CatalogTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class CompanySearchViewModelTest : CatalogTestBase() {

    @Test
    fun companiesOfTheCityAreFoundByPartOfTheirName() {
        inCity("kyiv")
        runBlocking { companiesRepository().updateCompanies("kyiv", -1) }
        val vm = CompanySearchViewModel(companiesInteractor(), scheduleHelper, app, AnalyticManager(app))

        // This query is lowercase and has spaces around it, yet "Pizza Roma" is expected, so the
        // search trims the query and ignores case.
        vm.onSearchTextChanged(" roma ")
        awaitRows({ vm.viewState.value }) { names(it) == listOf("Pizza Roma") }
        vm.onSearchTextChanged("dumplings")
        awaitRows({ vm.viewState.value }) { it.isEmpty() }
    }
}
