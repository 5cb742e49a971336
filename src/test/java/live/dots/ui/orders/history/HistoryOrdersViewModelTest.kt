/*
 * Checks the order history: a cancelled and a completed order both appear, newest first, and
 * asking for another page once everything is fetched changes nothing.
 */
package live.dots.ui.orders.history

import live.dots.ui.models.order.ArchivedOrderModel
import live.dots.ui.orders.active.OrdersTestBase
import live.dots.ui.orders.cancel.CancelOrderViewModel
import live.dots.ui.common.ViewState
import org.junit.Assert.assertEquals
import org.junit.Test

class HistoryOrdersViewModelTest : OrdersTestBase() {

    private fun HistoryOrdersViewModel.rows() =
        awaitData { viewState.value }.filterIsInstance<ArchivedOrderModel>().map { it.id to it.status }

    @Test
    fun cancelledAndCompletedOrdersAreInTheHistory() {
        val cancelled = placeOrder()
        CancelOrderViewModel(orderRepository(), analytics()).apply { cancelOrder(cancelled) }
            .also { vm -> awaitUntil("cancelled") { vm.viewState.value === ViewState.Success } }
        // Moving the clock one second keeps the two orders' times apart, which fixes their order
        // in the history.
        now += 1_000
        val completed = placeOrder()
        // Moving the clock 21 minutes takes the later order to completed.
        now += 21 * 60_000

        val viewModel = HistoryOrdersViewModel(orderRepository(), storage, analytics())
        viewModel.loadNextPage()
        assertEquals(listOf(completed to 4, cancelled to 5), viewModel.rows())

        // Everything is fetched: loading more keeps the rows as they are.
        viewModel.loadNextPage(isLoadMore = true)
        assertEquals(listOf(completed to 4, cancelled to 5), viewModel.rows())
    }
}
