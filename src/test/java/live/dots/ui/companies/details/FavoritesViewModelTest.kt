/*
 * Tests FavoritesViewModel for the company "pizza-roma". Each test first loads that company
 * through CompanyDetailViewModel and waits for its Data state. It then builds the favourites view
 * model for the same company and waits until its list is Data too. One test checks which listed
 * items count as favourites for a signed-in user. The other checks the stored company after an add
 * to the cart.
 */
package live.dots.ui.companies.details

import kotlinx.coroutines.runBlocking
import live.dots.ui.common.ViewState
import live.dots.ui.companies.details.favorites.FavoritesViewModel
import live.dots.ui.models.company.CategoryListItemModel
import org.junit.Assert.assertEquals
import org.junit.Test

class FavoritesViewModelTest : CompanyScreenTestBase() {

    @Test
    fun theFavouritesListKeepsTheSignedInUsersFavouriteItemsOfTheCompany() = runBlocking {
        signIn()
        // The user's favourites are fetched and saved before pizzaRomaFavourites builds the view
        // model.
        userRepository().getAndSaveUserFavorites()
        val vm = pizzaRomaFavourites()

        // Only category rows are kept, and their items are flattened into one list, so other row
        // types in the Data list are ignored.
        val items = (vm.viewState.value as ViewState.Data).data.filterIsInstance<CategoryListItemModel>().flatMap { it.items }
        assertEquals(listOf("margherita"), items.filter { vm.isItemFavorite(it.id) }.map { it.id })
    }

    @Test
    fun anItemGoesIntoACartEmptiedWhileAnotherCompanyStayedStored() {
        val vm = pizzaRomaFavourites()

        // The stored company is switched to another one after the list has loaded, so the add
        // below starts while a different company is current.
        runBlocking { storage.setCurrentCompanyId("sushi-wave") }
        vm.addSelectedItemToCart("lemonade", 1, null, app, app.resources, {}, {})
        // Polls the cart repository until it holds an item, because the add completes
        // asynchronously.
        awaitUntil("the add", { vm.viewState.value }) { runBlocking { cartRepository().cartItems() }.isNotEmpty() }
        assertEquals("pizza-roma", runBlocking { storage.getCurrentCompanyId() })
    }

    /** Favourites open from the company screen (chip 1), which has cached the company's menu. */
    private fun pizzaRomaFavourites(): FavoritesViewModel {
        val company = screenViewModel(::CompanyDetailViewModel)
        company.getCompanyInfo("pizza-roma")
        // The company's view state must reach Data before the favourites view model is created.
        awaitUntil("the company's menu") { company.viewState.value is ViewState.Data }
        val vm = screenViewModel(::FavoritesViewModel)
        vm.getCompanyInfo("pizza-roma")
        awaitUntil("the list", { vm.viewState.value }) { vm.viewState.value is ViewState.Data }
        return vm
    }
}
