/*
 * Follows a review from stars drafted on the active-orders card, through OrderReviewViewModel
 * loading that draft from the local database and sending it, to the review shown on the order
 * details. Each test places an order and moves the fixture clock `now` so that the order does or
 * does not accept a review yet, then waits on the resulting state. The other tests check that a
 * low rating with a blank comment is never sent and that a send the backend refused can be made
 * again.
 */
package live.dots.ui.orders.review

import kotlinx.coroutines.runBlocking
import live.dots.model.order.OrderReview
import live.dots.model.order.OrderReviewData
import live.dots.ui.common.ViewState
import live.dots.ui.models.order.ActiveOrderModel
import live.dots.ui.orders.active.OrdersTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OrderReviewViewModelTest : OrdersTestBase() {

    @Test
    fun reviewWithCommentsIsStoredAndShownOnTheOrder() {
        val id = placeOrder()
        now += 6 * 60_000 // on the way: the order can be rated
        // Stars given on the order card are kept on the device until the review is sent.
        val active = activeOrdersViewModel().apply { getActiveOrders(false) }
        val order = awaitData { active.viewState.value }.filterIsInstance<ActiveOrderModel>().single()
        // The two numbers are the company and courier stars, in that order, as the draft's ratings
        // read back below show.
        active.updateOrderReview(order, 3, 5)
        // The draft is written asynchronously, so the test polls the review DAO until a row for
        // the order exists before a second view model reads it.
        awaitUntil("the draft") { runBlocking { db.orderReviewDao().getOrderReview(id) } != null }

        val viewModel = OrderReviewViewModel(orderRepository())
        viewModel.getReviewFromDatabase(OrderReviewData(id, true))
        val draft = awaitData { viewModel.viewState.value }
        assertEquals(3 to 5, draft.companyRating to draft.courierRating)

        // The arguments run company rating, company comment, courier rating, courier comment,
        // matching the fields read back from the order details.
        viewModel.handleOnSaveButtonClick(3, "Cold pizza", 5, "")
        awaitUntil("saved") { viewModel.reviewOrder.value != null }

        val details = detailViewModel().apply { getOrderInfo(id) }
        val shown = awaitData { details.viewState.value }.reviewData!!
        assertEquals(listOf<Any>(3, "Cold pizza", 5, true), listOf(shown.companyRating, shown.companyComment, shown.courierRating, shown.id != null))
    }

    @Test
    fun lowRatingWithoutCommentIsNotSent() {
        val id = placeOrder()
        now += 6 * 60_000
        val viewModel = OrderReviewViewModel(orderRepository())
        viewModel.getReview(OrderReview(null, id, 3, "", 5, "", true))
        // A comment of a single space counts as no comment, so three stars without one are held
        // back.
        viewModel.handleOnSaveButtonClick(3, " ", 5, "")
        awaitUntil("idle") { true }
        assertNull(viewModel.reviewOrder.value)
        // Asking the repository for the order details shows that nothing reached the backend, not
        // only that the view model kept no result.
        assertNull(runBlocking { orderRepository().getOrderDetailInfo(id) }.reviewData)
    }

    @Test
    fun aSaveTheBackendRefusedCanBeRepeated() {
        val id = placeOrder()
        val viewModel = OrderReviewViewModel(orderRepository())
        viewModel.getReview(OrderReview(null, id, 5, "", 5, "", true))
        // Just accepted: the backend does not take a review yet.
        viewModel.handleOnSaveButtonClick(5, "", 5, "")
        awaitUntil("the refusal") { viewModel.viewState.value is ViewState.Error }

        // Six minutes later the same view model, not reset after the error, sends the same stars
        // successfully.
        now += 6 * 60_000
        viewModel.handleOnSaveButtonClick(5, "", 5, "")
        awaitUntil("saved") { viewModel.reviewOrder.value != null }
        val sent = runBlocking { orderRepository().getOrderDetailInfo(id) }.reviewData!!
        assertEquals(5 to 5, sent.companyRating to sent.courierRating)
    }
}
