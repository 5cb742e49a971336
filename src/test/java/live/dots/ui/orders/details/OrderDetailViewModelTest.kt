/*
 * Tests reordering from the order details. A placed order's details load, the reorder button
 * raises a popup, and confirming that popup fills the cart, sets the current company and navigates
 * to the cart.
 */
package live.dots.ui.orders.details

import kotlinx.coroutines.runBlocking
import live.dots.R
import live.dots.ui.orders.active.OrdersTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class OrderDetailViewModelTest : OrdersTestBase() {

    /**
     * Reads the cart straight from the database as item id and count pairs.
     */
    private fun cart() = runBlocking { db.cartItemDao().getAll() }.map { it.item.itemId to it.count }

    @Test
    fun detailsLoadAndReorderFillsTheCart() {
        val id = placeOrder("margherita" to 2)
        val viewModel = detailViewModel()
        viewModel.getOrderInfo(id)
        val detail = awaitData { viewModel.viewState.value }
        assertEquals("pizza-roma" to listOf("margherita" to 2), detail.companyId to detail.items.map { it.id to it.count })

        // Reordering takes two steps: the click only prepares reorderData, and createReorder with
        // that data fills the cart.
        viewModel.onReorderButtonClick(detail)
        awaitUntil("the reorder popup") { viewModel.reorderData.value != null }
        viewModel.createReorder(viewModel.reorderData.value!!)
        awaitUntil("the cart") { viewModel.destinationFlow.value == R.id.orderFragment_toCartFragment }
        assertEquals(listOf("margherita" to 2), cart())
        assertEquals("pizza-roma", runBlocking { storage.getCurrentCompanyId() })
    }

    @Test
    fun reorderReplacesAnotherCompanysCart() {
        val id = placeOrder("margherita" to 1)
        runBlocking {
            // A sushi-wave line and company are set up first, so the reorder has to drop them.
            cartRepository().addItemToCart(emptyList(), 1, cartItem("philadelphia", 1).item)
            storage.setCurrentCompanyId("sushi-wave")
        }
        val viewModel = detailViewModel()
        viewModel.getOrderInfo(id)
        viewModel.onReorderButtonClick(awaitData { viewModel.viewState.value })
        awaitUntil("the reorder popup") { viewModel.reorderData.value != null }
        viewModel.createReorder(viewModel.reorderData.value!!)
        awaitUntil("the cart") { viewModel.destinationFlow.value != null }
        assertEquals(listOf("margherita" to 1), cart())
    }
}
