/*
 * Checks cancelling through CancelOrderViewModel: a fresh order is cancelled and leaves the active
 * list, and an order six minutes on is refused with HTTP 409 Conflict.
 */
package live.dots.ui.orders.cancel

import live.dots.ui.common.ViewState
import live.dots.ui.models.order.ActiveOrderModel
import live.dots.ui.orders.active.OrdersTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException

class CancelOrderViewModelTest : OrdersTestBase() {

    @Test
    fun cancelledOrderLeavesTheActiveOrders() {
        val id = placeOrder()
        val viewModel = CancelOrderViewModel(orderRepository(), analytics())
        viewModel.cancelOrder(id)
        // Success is compared by reference because it is one shared instance.
        awaitUntil("cancelled") { viewModel.viewState.value === ViewState.Success }

        val active = activeOrdersViewModel().apply { getActiveOrders(false) }
        assertEquals(emptyList<ActiveOrderModel>(), awaitData { active.viewState.value })
    }

    @Test
    fun orderOnItsWayCannotBeCancelled() {
        val id = placeOrder()
        now += 6 * 60_000
        val viewModel = CancelOrderViewModel(orderRepository(), analytics())
        viewModel.cancelOrder(id)
        awaitUntil("refused") { viewModel.viewState.value is ViewState.Error }
        // The error is Retrofit's HttpException, which carries the backend's status code.
        assertEquals(409, ((viewModel.viewState.value as ViewState.Error).error as HttpException).code())
    }
}
