package live.dots.ui.orders.active

import kotlinx.coroutines.runBlocking
import live.dots.ui.models.order.ActiveOrderModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ActiveOrdersViewModelTest : OrdersTestBase() {

    private fun ActiveOrdersViewModel.loadedOrders(): List<ActiveOrderModel> {
        getActiveOrders(false)
        return awaitData { viewState.value }.filterIsInstance<ActiveOrderModel>()
    }

    @Test
    fun placedOrderIsActiveWithItsCountdown() {
        val id = placeOrder()
        val order = activeOrdersViewModel().loadedOrders().single()
        assertEquals(id to "Accepted", order.id to order.statusText)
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
        val sent = runBlocking { orderRepository().getOrderDetailInfo(id) }.reviewData!!
        assertEquals(5 to 4, sent.companyRating to sent.courierRating)
    }

    @Test
    fun loggedOutUserHasNoOrders() {
        placeOrder()
        runBlocking { storage.setUserId("") } // signed out
        assertEquals(emptyList<ActiveOrderModel>(), activeOrdersViewModel().loadedOrders())
    }
}
