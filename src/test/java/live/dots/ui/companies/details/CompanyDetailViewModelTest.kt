/*
 * Tests CompanyDetailViewModel directly, using the base class's screenViewModel, storage,
 * repositories and awaitUntil. The checks cover what it publishes: the ViewState list, the cart
 * and stored company id it changes, the favourites on the server, and the destination or external
 * URL it sets for links. loaded requests a company and polls until the menu appears, so every test
 * using it starts from a built menu. shown and menu reduce the state to a list, or to a map from
 * category name to item ids, for comparison.
 */
package live.dots.ui.companies.details

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragmentTest
import live.dots.ui.common.base.ThemeTestApp
import live.dots.ui.models.company.CategoryItemModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.filters.CategoryFilterModel
import live.dots.ui.models.filters.FiltersCompositeModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

class CompanyDetailViewModelTest : CompanyScreenTestBase() {

    private fun loaded(companyId: String) = screenViewModel(::CompanyDetailViewModel).apply {
        getCompanyInfo(companyId)
        // The wait is for a CategoryItemModel rather than any Data state, because the tests
        // inspect the menu categories.
        awaitUntil("the menu", { viewState.value }) { shown().any { it is CategoryItemModel } }
    }

    /**
     * Any state other than Data, such as loading or an error, reads as an empty list, so polls
     * keep waiting instead of failing.
     */
    private fun CompanyDetailViewModel.shown(): List<ViewModel> = (viewState.value as? ViewState.Data)?.data.orEmpty()
    private fun CompanyDetailViewModel.menu() =
        shown().filterIsInstance<CategoryItemModel>().associate { it.name to it.items.map { item -> item.id } }

    @Test
    fun theMenuIsShownByCategoriesWithTheirChips() {
        val vm = loaded("pizza-roma")
        assertEquals("Pizza Roma", vm.shown().filterIsInstance<CompanyNameModel>().single().companyName)
        assertEquals(
            mapOf("Pizza" to listOf("margherita", "pepperoni", "veggie", "seasonal-pizza"), "Drinks" to listOf("lemonade")),
            vm.menu()
        )
        // The chips follow the order of the categories, so this also checks that order.
        val chips = vm.shown().filterIsInstance<FiltersCompositeModel>().single().getItems().map { (it as CategoryFilterModel).name }
        assertEquals(listOf("Pizza", "Drinks"), chips)
    }

    @Test
    fun searchKeepsOnlyTheItemsWhoseNameMatches() {
        val vm = loaded("pizza-roma")
        // An upper-case query shows that matching ignores case: "LEMON" keeps Lemonade, and the
        // Pizza category drops out as empty.
        vm.searchText.value = "LEMON"
        awaitUntil("the search result") { vm.menu().keys == setOf("Drinks") }
        assertEquals(mapOf("Drinks" to listOf("lemonade")), vm.menu())
    }

    @Test
    fun theCompanyHeartAddsAndRemovesTheFavourite() = runBlocking {
        signIn()
        // Stores the server's favourites, where pizza-roma already is, so isCompanyFavorite starts
        // from that list.
        userRepository().getAndSaveUserFavorites()
        val vm = loaded("sushi-wave")
        assertFalse(vm.isCompanyFavorite())

        vm.companyFavoriteDidTap {}.also { job -> awaitUntil("the add") { job.isCompleted } }
        assertTrue(vm.isCompanyFavorite())
        // The server keeps the existing company first and appends the new one.
        assertEquals(listOf("pizza-roma", "sushi-wave"), userRepository().getAndSaveUserFavorites().companies)

        vm.companyFavoriteDidTap {}.also { job -> awaitUntil("the removal") { job.isCompleted } }
        assertFalse(vm.isCompanyFavorite())
        assertEquals(listOf("pizza-roma"), userRepository().getAndSaveUserFavorites().companies)
    }

    @Test
    fun thePlusOfAnItemPutsOneMoreIntoTheCartForThisCompany() = runBlocking {
        val vm = loaded("pizza-roma")
        val cart = cartRepository()
        vm.onItemPlusClick("lemonade", app, app.resources, {}, {})
        // Each plus adds one unit, so the sum of counts across the cart lines is polled: 1 after
        // the first tap, 2 after the second.
        awaitUntil("the first unit") { runBlocking { cart.cartItems() }.sumOf { it.count } == 1 }
        vm.onItemPlusClick("lemonade", app, app.resources, {}, {})
        awaitUntil("the second unit") { runBlocking { cart.cartItems() }.sumOf { it.count } == 2 }

        assertEquals(listOf("lemonade" to 2), cart.cartItems().map { it.item.id to it.count })
        assertEquals("pizza-roma", storage.getCurrentCompanyId())
    }

    @Test
    @Config(application = ThemeTestApp::class)
    fun thePlusAsksBeforeAnItemJoinsAnotherCompanysCart() {
        val cart = cartRepository()
        runBlocking {
            // Seeds the cart with a Sushi Wave item and marks sushi-wave as the current company.
            cart.addItemToCart(emptyList(), 1, itemsInteractor().getItem("philadelphia"))
            storage.setCurrentCompanyId("sushi-wave")
        }
        val vm = loaded("pizza-roma")
        // A real activity is passed as the context here because this path shows a dialog.
        val activity = Robolectric.buildActivity(BaseDialogFragmentTest.HostActivity::class.java).setup().get()
        vm.onItemPlusClick("lemonade", activity, activity.resources, {}, {})
        awaitUntil("the conflict alert", { vm.viewState.value }) { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Until the alert is answered, neither the cart nor the stored company changes.
        assertEquals(listOf("philadelphia"), runBlocking { cart.cartItems() }.map { it.item.id })
        assertEquals("sushi-wave", runBlocking { storage.getCurrentCompanyId() })
    }

    @Test
    fun anItemGoesIntoACartEmptiedWhileAnotherCompanyStayedStored() {
        val vm = loaded("pizza-roma")
        // The cart is empty while the stored company still names sushi-wave. The add goes ahead
        // without an alert and takes the company id over.
        runBlocking { storage.setCurrentCompanyId("sushi-wave") }
        vm.addSelectedItemToCart("lemonade", 1, null, app, app.resources, {}, {})
        awaitUntil("the add", { vm.viewState.value }) { runBlocking { cartRepository().cartItems() }.isNotEmpty() }
        assertEquals("pizza-roma", runBlocking { storage.getCurrentCompanyId() })
    }

    @Test
    fun aResumeWithNoStoredFavouritesDoesNotFail() {
        val vm = loaded("pizza-roma")
        val job = vm.onResume()
        awaitUntil("the resume") { job.isCompleted }
        // A Job that ends with an exception counts as cancelled, so this checks that the resume
        // finished normally.
        assertFalse(job.isCancelled)
    }

    @Test
    fun aCompanyInfoLinkOpensTheMainScreenWithTheCompanyAndTheInfoFlag() = runBlocking {
        val vm = screenViewModel(::CompanyDetailViewModel)
        // A company link with the trailing "info" segment resolves to the main screen with
        // openInfo set, and stores the link's city.
        vm.handleLink("https://dots.example/kyiv/pizza-roma/info")
        awaitUntil("the destination") { vm.destinationFlow.value != null }

        val (action, args) = vm.destinationFlow.value!!
        assertEquals(R.id.companyDetailsFragment_toMainCompanyFragment, action)
        assertEquals(listOf("kyiv", "pizza-roma"), listOf(args.getString("cityId"), args.getString("companyId")))
        assertTrue(args.getBoolean("openInfo"))
        assertEquals("kyiv", storage.getCurrentCityId())
    }

    @Test
    fun aLinkTheBackendCannotResolveIsOpenedOutside() {
        val vm = screenViewModel(::CompanyDetailViewModel)
        // A link the backend cannot resolve sets externalUrl to the unchanged link and leaves the
        // destination null.
        vm.handleLink("https://elsewhere.example/no/such/page")
        awaitUntil("the external url") { vm.externalUrl.value != null }
        assertEquals("https://elsewhere.example/no/such/page", vm.externalUrl.value)
        assertEquals(null, vm.destinationFlow.value)
    }
}
