/*
 * Exercises OrderRepository against the BackendServer and in-memory database that
 * RepositoryTestBase sets up. Each test first places an order through CheckoutRepository, so every
 * later call has a signed-in user and a real order id. The order's status is never requested from
 * the server directly. It follows from how far the shared clock [now] has moved since creation, so
 * the order of clock moves and repository calls in each test matters.
 */
package live.dots.repository

import kotlinx.coroutines.runBlocking
import live.dots.model.order.OrderReview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OrderRepositoryTest : RepositoryTestBase() {

    private val repository by lazy { OrderRepository(api, db.cartItemDao(), db.orderReviewDao(), storage) }

    /** A signed-in delivery order of one margherita to user-1's home; its status moves on with [now]. */
    private suspend fun placeOrder(deliveryType: Int = 0): String {
        signIn()
        val orderFields = checkout("pizza-roma", "margherita" to 1, deliveryType = deliveryType, userAddressId = "addr-1")
        // The order is sent through a separate CheckoutRepository. Only its returned id is kept,
        // and every later call addresses the order by it.
        return CheckoutRepository(api, storage).createOrder(orderFields).id
    }

    @Test
    fun activeOrderDetailsThenCancelledIntoHistory() = runBlocking {
        val id = placeOrder()
        // Right after creation, with the clock unmoved, the single active order reports the status
        // text Accepted.
        assertEquals(listOf("Accepted"), repository.getActiveOrders().map { it.status.text })
        val detail = repository.getOrderDetailInfo(id)
        assertEquals("pizza-roma" to listOf("margherita"), detail.companyId to detail.items.map { it.id })

        repository.cancelOrder(id)
        // Cancelling empties the active list and moves the order into history, where it carries
        // status 5.
        assertEquals(emptyList<String>(), repository.getActiveOrders().map { it.id })
        assertEquals(listOf(id to 5), repository.getOrdersHistory().items.map { it.id to it.status })

        // Reordering two margheritas writes them into the local cart. single() fails if the item
        // was stored as more than one row, so this also checks that one row holds the count.
        repository.createReorder(listOf(cartItem("margherita", 2)))
        assertEquals(2, db.cartItemDao().getAll().single().count)
    }

    @Test
    fun reviewIsSentAndCachedLocallyThenUpdated() = runBlocking {
        val id = placeOrder()
        now += 6 * 60_000 // on the way: the order can be rated
        repository.createOrderReview(OrderReview(null, id, 4, "Hot", 5, "Fast", true))
        // Reading the review back from the database right after sending it shows that
        // createOrderReview caches it locally as well as posting it.
        assertEquals(4, repository.getOrderReviewFromDatabase(id, true).companyRating)

        val sent = repository.getOrderDetailInfo(id).reviewData!!
        assertEquals(4 to "Hot", sent.companyRating to sent.companyComment)
        // Only companyRating changes. The new value must show both in the server's order detail
        // and in the active order's reviewSettings, so both are asserted.
        repository.updateOrderReview(sent.copy(companyRating = 5))
        assertEquals(5, repository.getOrderDetailInfo(id).reviewData!!.companyRating)
        assertEquals(5, repository.getActiveOrders().single().reviewSettings!!.companyRating)

        now += 20 * 60_000 // completed: no longer active, so the cached review goes
        // Called only for its effect: refreshing the active orders drops reviews of orders no
        // longer active from the database, so the next read finds a review with a null id.
        repository.getActiveOrders()
        assertNull(repository.getOrderReviewFromDatabase(id, true).id)
    }

    @Test
    fun courierRouteWhileOnTheWay() = runBlocking {
        val id = placeOrder()
        now += 10 * 60_000
        // Ten minutes in, the order is on the way, so the backend returns a courier route of 11
        // points with status 1.
        val route = repository.getCourierPosition(id, 0)
        assertEquals(11, route.route.size)
        assertEquals(1, route.status)
    }

    @Test
    fun refusedOrderCallsSurfaceAsHttpErrors() {
        val pickup = runBlocking { placeOrder(deliveryType = 2) }
        now += 6 * 60_000
        // For a pickup order past six minutes, the backend refuses both cancelling and the courier
        // position with 409, and an unknown order id gives 404. httpCode blocks on each call
        // itself, so only placeOrder needs its own runBlocking here.
        assertEquals(409, httpCode { repository.cancelOrder(pickup) })
        assertEquals(409, httpCode { repository.getCourierPosition(pickup, 0) })
        assertEquals(404, httpCode { repository.getOrderDetailInfo("order-1") })
    }
}
