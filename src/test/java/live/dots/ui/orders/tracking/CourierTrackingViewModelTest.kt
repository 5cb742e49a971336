/*
 * Checks that CourierTrackingViewModel first delivers the courier's position as data while the
 * order is a second from delivery, and then polls again, so the poll made after the clock passes
 * delivery ends in an error state.
 */
package live.dots.ui.orders.tracking

import live.dots.ui.common.ViewState
import live.dots.ui.orders.active.OrdersTestBase
import org.junit.Test

class CourierTrackingViewModelTest : OrdersTestBase() {

    @Test
    fun routeIsPlayedThenThePositionIsAskedForAgain() {
        val id = placeOrder()
        now += 20 * 60_000 - 1_000 // on the way, a second before delivery: the route plays in a second
        val viewModel = CourierTrackingViewModel(orderRepository(), analytics())
        viewModel.getCourierPosition(id)
        awaitData { viewModel.viewState.value }

        now += 60_000 // delivered: the next poll is refused
        awaitUntil("the next poll") { viewModel.viewState.value is ViewState.Error }
    }
}
