/*
 * Checks that CategoriesViewModel shows a company's categories as tiles and that searchText
 * filters them by name, ignoring case.
 */
package live.dots.ui.companies.categories

import live.dots.ui.common.ViewState
import live.dots.ui.companies.details.CompanyScreenTestBase
import live.dots.ui.models.company.CompanyCategoryModel
import org.junit.Assert.assertEquals
import org.junit.Test

class CategoriesViewModelTest : CompanyScreenTestBase() {

    /**
     * Only CompanyCategoryModel rows count as tiles; a state that is not Data gives an empty list.
     */
    private fun CategoriesViewModel.tiles() =
        (viewState.value as? ViewState.Data)?.data.orEmpty().filterIsInstance<CompanyCategoryModel>().map { it.id }

    @Test
    fun theCompanysCategoriesAreTheTilesAndSearchNarrowsThemByName() {
        val vm = screenViewModel(::CategoriesViewModel)
        vm.getCompanyInfo("pizza-roma")
        awaitUntil("the tiles") { vm.tiles().isNotEmpty() }
        assertEquals(listOf("pr-pizza", "pr-drinks"), vm.tiles())

        // The mixed-case text must still match the drinks tile and drop the pizza one.
        vm.searchText.value = "dRi"
        awaitUntil("the search") { vm.tiles() == listOf("pr-drinks") }
    }
}
