/*
 * Tests the cart view model over the backend replacement's pizza-roma menu. Each test fills the
 * cart with cartOf, calls getCartItems, and then waits on prices, on the list state or on a popup
 * flow. shown reads the list of the Data state, and rows reduces that list to pairs of item id and
 * count. This lets a test wait for a specific cart state instead of a fixed delay.
 */
package live.dots.ui.cart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import live.dots.model.cart.CartInfoPopupData
import live.dots.ui.common.ViewState
import live.dots.ui.models.cart.CartItemModel
import live.dots.ui.models.cart.CartTitleModel
import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.ui.models.cart.PackageModel
import live.dots.ui.models.company.CompanyNameModel
import live.dots.ui.models.item.ItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CartViewModelTest : CartTestBase() {

    private fun CartViewModel.shown() = (viewState.value as? ViewState.Data)?.data

    /**
     * Pairs each cart row's item id with its count, keeping the list order.
     */
    private fun CartViewModel.rows() = shown().orEmpty().filterIsInstance<CartItemModel>().map { it.item.id to it.count }

    @Test
    fun theCartIsShownWithItsPricesFreeDeliveryHintAndRecommendations() {
        cartOf("pizza-roma", 0, "margherita" to 2)
        val vm = cartViewModel()
        vm.getCartItems()

        // Waits for the first non-null prices pair; both parts come to 380 because the promotion
        // does not apply.
        val prices = await { vm.prices.value }
        // The list is rebuilt as data arrives, so this waits until it holds both recommendations
        // and the minimum-delivery hint.
        val list = await { vm.shown()?.takeIf { l -> l.any { it is ItemModel } && l.any { it is MinDeliveryHintModel } } }
        // Two Margheritas (180) and their two boxes (10 each); Pizza Week needs the app's condition.
        assertEquals(380.0 to 380.0, prices)
        assertEquals("Pizza Roma", list.filterIsInstance<CompanyNameModel>().single().companyName)
        assertEquals(listOf("margherita" to 2), vm.rows())
        assertEquals(20.0, list.filterIsInstance<PackageModel>().single().totalPrice, 0.0)
        val hint = list.filterIsInstance<MinDeliveryHintModel>().single()
        // The hint's third value is what is still missing from the minimum: 500 - 380 = 120.
        assertEquals(listOf(500.0, 380.0, 120.0), listOf(hint.minPrice, hint.totalPrice, hint.calculatedPrice))
        // Pizza Roma only has drinks besides the pizza in the cart, so lemonade is the one pick.
        assertEquals(listOf("lemonade"), vm.recommendedItems.map { it.id })
        assertTrue(list.indexOfFirst { it is CartTitleModel } < list.indexOfFirst { it is ItemModel })
    }

    @Test
    fun belowTheMinimumOrderTheCartInfoPopupTellsSo() {
        cartOf("pizza-roma", 0, "lemonade" to 1)
        val popups = mutableListOf<CartInfoPopupData>()
        // Unconfined runs the collector where the flow emits, so a popup is recorded without a
        // dispatch that the looper would have to run.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val vm = cartViewModel()
        vm.showCartInfoPopupData.filterNotNull().onEach { popups.add(it) }.launchIn(scope)
        vm.getCartItems()
        await { popups.firstOrNull() }
        scope.cancel()
        // Exactly one popup with exactly one message is expected.
        assertTrue(popups.single().messages.single().startsWith("The minimum order"))
    }

    @Test
    fun countsChangeAndARowAtZeroStaysUntilTheCartCloses() {
        cartOf("pizza-roma", 0, "margherita" to 1, "lemonade" to 1)
        val vm = cartViewModel()
        vm.getCartItems()
        await { vm.prices.value }

        vm.onAddItemClick("margherita", null)
        await { vm.rows().takeIf { it == listOf("margherita" to 2, "lemonade" to 1) } }
        vm.onDeleteItemClick("lemonade", null)
        // Deleting the only lemonade keeps its row at count 0 instead of removing it; the next
        // line checks that the repository holds the same counts.
        await { vm.rows().takeIf { it == listOf("margherita" to 2, "lemonade" to 0) } }
        assertEquals(listOf(2, 0), runBlocking { cartRepository.cartItems().map { it.count } })
    }

    @Test
    fun clearingTheCartEmptiesItAndForgetsTheDeliveryType() {
        cartOf("pizza-roma", 0, "margherita" to 1)
        val vm = cartViewModel()
        vm.getCartItems()
        await { vm.prices.value }
        vm.clearCart()
        // Waits until the stored delivery type reads -1 after clearing; by then the cart lines
        // must also be gone.
        await { runBlocking { storage.getDeliveryType() }.takeIf { it == -1 } }
        assertTrue(runBlocking { cartRepository.cartItems() }.isEmpty())
    }
}
