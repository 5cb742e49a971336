/*
 * Drives FiltersBottomViewModel over the Kyiv companies. setup takes the list's QueryFilter and
 * the city's categories, and the view model recounts the matching companies into companiesCount
 * after every change. The companies are fetched with updateCompanies before the view model is
 * built, so the counts have data to work on.
 */
package live.dots.ui.companies.bottominfo

import kotlinx.coroutines.runBlocking
import live.dots.model.city.CategoryFilter
import live.dots.ui.common.QueryFilter
import live.dots.ui.companies.CompaniesInteractor
import live.dots.ui.companies.bottominfo.filters.FiltersBottomViewModel
import live.dots.ui.models.filters.CompanyFilterModel
import live.dots.utils.helpers.schedulers.CompanyScheduleHelper
import org.junit.Assert.assertEquals
import org.junit.Test

class FiltersBottomViewModelTest : BottomInfoTestBase() {

    @Test
    fun aCategoryNarrowsTheCountAndTappedAgainLetsAllThrough() {
        inKyiv()
        val repository = companiesRepository()
        runBlocking { repository.updateCompanies("kyiv", -1) }
        val categories = runBlocking { repository.getCategoriesFilter("kyiv") }
        val vm = FiltersBottomViewModel(
            CompaniesInteractor(repository, storage, db.companyDao(), CompanyScheduleHelper()), analytics
        )
        // The list's filter had "open now" checked; the sheet starts with that check.
        vm.setup(QueryFilter(listOf(CompanyFilterModel("1", false)), null, null), categories)
        // Filter "1" arrives unchecked and stays unchecked in the sheet; with no category
        // selected, all 3 Kyiv companies count.
        assertEquals(3, await { vm.companiesCount.value })
        assertEquals(listOf("1" to false), vm.companyFilters.value.filter { it.id == "1" }.map { it.id to it.isChecked })

        // The first tap selects the category and narrows the count to 1. The wait asks for that
        // exact value because the count updates asynchronously and may still read 3 at first.
        vm.onCategoryClicked("pizza")
        await { vm.companiesCount.value?.takeIf { it == 1 } }
        assertEquals("pizza", vm.queryFilter.categoryId)
        assertEquals(listOf("pizza"), vm.categoryFilters.value.filter { it.isSelected }.map { it.id })

        // A second tap on the same category clears categoryId back to null, so the count returns
        // to 3.
        vm.onCategoryClicked("pizza")
        await { vm.companiesCount.value?.takeIf { it == 3 } }
        assertEquals(null, vm.queryFilter.categoryId)
    }

    @Test
    fun theSheetKeepsTheChecksOfTheListsFilter() {
        inKyiv()
        val repository = companiesRepository()
        runBlocking { repository.updateCompanies("kyiv", -1) }
        val vm = FiltersBottomViewModel(
            CompaniesInteractor(repository, storage, db.companyDao(), CompanyScheduleHelper()), analytics
        )
        // Here the list's filter arrives with "1" checked and category "sushi", and the sheet must
        // show both as given.
        vm.setup(QueryFilter(listOf(CompanyFilterModel("1", true)), "sushi", null), listOf(CategoryFilter("sushi", "Sushi", false)))
        await { vm.companiesCount.value }

        assertEquals(true, vm.companyFilters.value.first { it.id == "1" }.isChecked)
        assertEquals(listOf("sushi"), vm.categoryFilters.value.filter { it.isSelected }.map { it.id })
        // Reset unchecks the company filters and brings the count back to all 3 companies.
        vm.onResetClicked()
        await { vm.companiesCount.value?.takeIf { it == 3 } }
        assertEquals(false, vm.companyFilters.value.first { it.id == "1" }.isChecked)
    }
}
