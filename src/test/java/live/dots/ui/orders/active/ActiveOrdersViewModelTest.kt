/*
 * Tests ActiveOrdersViewModel against a placed order whose status follows the test clock: its
 * countdown, a quick rating sent to the server, an empty list when signed out, and a rating given
 * after the countdown ends.
 */
package live.dots.ui.orders.active

import kotlinx.coroutines.runBlocking
import live.dots.ui.common.ViewState
import live.dots.ui.models.order.ActiveOrderModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ActiveOrdersViewModelTest : OrdersTestBase() {

    /**
     * Requests the active orders and keeps only the order rows of the first Data state.
     */
    private fun ActiveOrdersViewModel.loadedOrders(): List<ActiveOrderModel> {
        getActiveOrders(false)
        return awaitData { viewState.value }.filterIsInstance<ActiveOrderModel>()
    }

    @Test
    fun placedOrderIsActiveWithItsCountdown() {
        val id = placeOrder()
        val order = activeOrdersViewModel().loadedOrders().single()
        assertEquals(id to "Accepted", order.id to order.statusText)
        // A freshly accepted order still has time left on its countdown.
        assertTrue(order.timeLeft > 0)
    }

    @Test
    fun quickRatingFromTheCardIsSentToTheServer() {
        val id = placeOrder()
        now += 6 * 60_000 // on the way: the order can be rated
        val viewModel = activeOrdersViewModel()
        val order = viewModel.loadedOrders().single()
        assertTrue(order.isCompanyReviewAvailable && order.isCourierReviewAvailable)

        viewModel.createOrderReview(order, 5, 4)
        awaitUntil("the review") { viewModel.orderReview.value != null }
        // The rating is read back from the order's details, which proves it reached the backend
        // and not just the view model.
        val sent = runBlocking { orderRepository().getOrderDetailInfo(id) }.reviewData!!
        assertEquals(5 to 4, sent.companyRating to sent.courierRating)
    }

    @Test
    fun loggedOutUserHasNoOrders() {
        placeOrder()
        runBlocking { storage.setUserId("") } // signed out
        assertEquals(emptyList<ActiveOrderModel>(), activeOrdersViewModel().loadedOrders())
    }

    @Test
    fun aRatingGivenAfterTheCountdownEndedIsShown() {
        placeOrder()
        // The clock is moved to just before the countdown ends, so the timer runs out while the
        // test watches.
        now += 20 * 60_000 - 1_500 // one second of the countdown left
        val viewModel = activeOrdersViewModel()
        val order = viewModel.loadedOrders().single()
        // The same model instance is polled, so the timer must lower timeLeft on that instance in
        // place.
        awaitUntil("the countdown") { order.timeLeft == 0 }
        // Once nothing is left to count, the timer publishes the list a last time and stops.
        val counted = viewModel.viewState.value
        // States are compared by reference, so a republished list counts even when it is equal to
        // the old one.
        awaitUntil("the countdown's last list") { viewModel.viewState.value !== counted }

        val ended = viewModel.viewState.value
        // Only after the countdown's last list does the local rating update show up as a new
        // state.
        viewModel.updateOrderReview(order, 4, 5)
        awaitUntil("the rated list") { viewModel.viewState.value !== ended }
        val shown = (viewModel.viewState.value as ViewState.Data).data.filterIsInstance<ActiveOrderModel>().single()
        assertEquals(4 to 5, shown.companyRating to shown.courierRating)
    }
}
