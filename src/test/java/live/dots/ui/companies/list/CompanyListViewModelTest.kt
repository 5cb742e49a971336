/*
 * Drives CompanyListViewModel over the Kyiv companies. The view model shows promotion, notice and
 * delivery-chip rows before the company rows. It reloads the list after a delivery chip, after a
 * change to its queryFilter followed by getCompaniesByFilters, and after a search text. Each test
 * first waits for all three Kyiv companies, so later waits see the effect of the change and not
 * the first load.
 */
package live.dots.ui.companies.list

import kotlinx.coroutines.runBlocking
import live.dots.ui.models.company.NoticeModel
import live.dots.ui.models.filters.CompanyFilterModel
import live.dots.ui.models.filters.DeliveryFilterModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.promotion.PromotionsCompositeModel
import org.junit.Assert.assertEquals
import org.junit.Test

class CompanyListViewModelTest : CatalogTestBase() {

    /**
     * Sorted names of every Kyiv company, the result with no filter at all.
     */
    private val kyiv = listOf("Night Burger", "Pizza Roma", "Sushi Wave")

    @Test
    fun theCityGivesItsCompaniesPromotionNoticeAndDeliveryChips() {
        inCity("kyiv")
        val vm = listViewModel()
        // awaitRows waits until the company rows are exactly these three, so earlier states with
        // fewer rows are passed over.
        val rows = awaitRows({ vm.viewState.value }) { names(it) == kyiv }

        // promotions, the city notice, the delivery chips, then the companies
        assertEquals(
            listOf(PromotionsCompositeModel::class, NoticeModel::class, FiltersCompositeModel::class),
            rows.take(3).map { it::class }
        )
        assertEquals("Deliveries may take up to 15 minutes longer tonight.", (rows[1] as NoticeModel).noticeMessage.message)
        val chips = (rows[2] as FiltersCompositeModel).items.map { it as DeliveryFilterModel }
        assertEquals(listOf(-1, 0, 1, 2), chips.map { it.id })
        // Exactly one delivery chip starts selected, the one with id -1.
        assertEquals(-1, chips.single { it.isSelected }.id)
    }

    @Test
    fun aDeliveryChipReloadsTheCompaniesOfferingThatType() {
        inCity("kyiv")
        val vm = listViewModel()
        awaitRows({ vm.viewState.value }) { names(it) == kyiv }

        vm.onDeliveryFilterClicked(2) // pickup
        // Only companies that offer that delivery type remain. The chosen type is also saved to
        // storage, which is polled because the write is asynchronous.
        awaitRows({ vm.viewState.value }) { names(it) == listOf("Pizza Roma", "Sushi Wave") }
        assertEquals(2, vm.queryFilter.deliveryFilter?.id)
        awaitUntil("the stored delivery type") { runBlocking { storage.getSelectedDeliveryType() } == 2 }
    }

    @Test
    fun theFiltersSheetsQueryNarrowsTheList() {
        inCity("kyiv")
        val vm = listViewModel()
        awaitRows({ vm.viewState.value }) { names(it) == kyiv }

        // The list's filter is changed directly, the way the filters sheet's result would change
        // it, and then applied with getCompaniesByFilters.
        vm.queryFilter.categoryId = "sushi"
        vm.getCompaniesByFilters()
        awaitRows({ vm.viewState.value }) { names(it) == listOf("Sushi Wave") }

        // "All" category, open now: Night Burger is closed every day
        vm.queryFilter.categoryId = "-1"
        vm.queryFilter.companyFilters = listOf(CompanyFilterModel("1", true))
        vm.getCompaniesByFilters()
        awaitRows({ vm.viewState.value }) { names(it) == listOf("Pizza Roma", "Sushi Wave") }
    }

    @Test
    fun checkedCompanyFiltersCombineAndFavouritesAreOfferedFirstToASignedInUser() {
        runBlocking {
            signIn()
            userRepository().getAndSaveUserFavorites() // Pizza Roma
            // Sign-in, locally saved favourites and the supported flag are all in place before the
            // view model is built.
            storage.setIsFavoritesSupported(true)
        }
        inCity("kyiv")
        val vm = listViewModel()
        awaitRows({ vm.viewState.value }) { names(it) == kyiv }

        // The offered filters are fetched separately; the first one has id "3".
        val offered = runBlocking { companiesInteractor().getCompaniesFilters() }
        assertEquals("3", offered.first().id)
        // Filters "3" and "1" are both checked, and together they leave only one company, so
        // checked filters narrow each other.
        offered.forEach { it.isChecked = it.id == "3" || it.id == "1" }
        vm.queryFilter.companyFilters = offered
        vm.getCompaniesByFilters()
        awaitRows({ vm.viewState.value }) { names(it) == listOf("Pizza Roma") }
    }

    @Test
    fun theSearchFieldFiltersTheShownCompaniesIgnoringCase() {
        inCity("kyiv")
        val vm = listViewModel()
        awaitRows({ vm.viewState.value }) { names(it) == kyiv }

        // Search ignores case, and an empty text brings back every company.
        vm.onSearchTextFlow("sUSH")
        awaitRows({ vm.viewState.value }) { names(it) == listOf("Sushi Wave") }
        vm.onSearchTextFlow("")
        awaitRows({ vm.viewState.value }) { names(it) == kyiv }
    }
}
