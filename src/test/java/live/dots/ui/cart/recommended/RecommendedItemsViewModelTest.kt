/*
 * Tests the view model behind the recommended-items sheet. A test sets companyId, and sometimes
 * recommendedItems, then adds items with addSelectedItemToCart. It then waits on the cart
 * repository or on storage for the result. Adds run as asynchronous jobs, so each check polls with
 * await instead of reading right after the call.
 */
package live.dots.ui.cart.recommended

import kotlinx.coroutines.runBlocking
import live.dots.ui.cart.CartTestBase
import live.dots.ui.common.ViewState
import live.dots.ui.models.item.ItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RecommendedItemsViewModelTest : CartTestBase() {

    private fun viewModel() = RecommendedItemsViewModel(
        cartRepository, companiesRepository, live.dots.utils.helpers.CurrencyHelper(storage), storage, itemsInteractor, analytics,
    )

    @Test
    fun anUpsoldItemGoesIntoThisCompanysCartAndTheSheetIsNotOfferedAgain() {
        cartOf("pizza-roma", 0, "margherita" to 1)
        val vm = viewModel()
        vm.companyId = "pizza-roma"
        // Setting the list fills the Data state at once, so the assertion below reads it without
        // waiting.
        vm.recommendedItems = listOf(ItemModel(cartItem("lemonade", 0).item))
        assertEquals(listOf("lemonade"), (vm.viewState.value as ViewState.Data).data.map { (it as ItemModel).id })

        vm.addSelectedItemToCart("lemonade", 1, null, true)
        val lines = await { runBlocking { cartRepository.cartItems() }.takeIf { it.size == 2 } }
        assertEquals(listOf("margherita" to 1, "lemonade" to 1), lines.map { it.item.id to it.count })
        // After an add, storage is expected to record that the recommendations were shown.
        await { runBlocking { storage.getIsRecommendedShown() }.takeIf { it } }
    }

    @Test
    fun twoQuickAddsPutEachItemWithItsOwnCount() {
        cartOf("pizza-roma", 0, "margherita" to 1)
        val vm = viewModel()
        vm.companyId = "pizza-roma"
        // Two adds started back to back must each become a line with its own count; the ids are
        // sorted because the stored order is not what is checked.
        vm.addSelectedItemToCart("lemonade", 2, null, true)
        vm.addSelectedItemToCart("pepperoni", 1, null, true)
        val lines = await { runBlocking { cartRepository.cartItems() }.takeIf { it.size == 3 } }
        assertEquals(
            listOf("lemonade" to 2, "margherita" to 1, "pepperoni" to 1),
            lines.map { it.item.id to it.count }.sortedBy { it.first }
        )
    }

    @Test
    fun anItemOfAnotherCompanyIsNotAddedToTheCart() {
        cartOf("pizza-roma", 0, "margherita" to 1)
        val vm = viewModel()
        // This companyId differs from the current company, pizza-roma, so the add must leave
        // vegan-roll out of the cart.
        vm.companyId = "sushi-wave"
        val job = vm.addSelectedItemToCart("vegan-roll", 1, null, true)
        // Waits for the returned job to complete, because there is no cart change to poll for.
        await { if (job.isCompleted) true else null }
        assertTrue(runBlocking { cartRepository.cartItems() }.none { it.item.id == "vegan-roll" })
    }
}
