/*
 * Wraps the remote API for a user's orders and keeps a local review table and the cart table in
 * step with it. Active orders are fetched for the stored user id. Reviews for orders no longer in
 * that response are deleted, and the remaining saved ratings are copied onto the fetched orders.
 * Review create and update calls send the API request first and write the local row only after
 * that call returns, so a thrown network error leaves the database untouched. A reorder writes
 * straight to the cart table.
 */
package live.dots.repository

import live.dots.database.dao.CartItemDao
import live.dots.database.dao.OrderReviewDao
import live.dots.dto.general.CollectionResponse
import live.dots.local.LocalStorageService
import live.dots.mapper.toDataModel
import live.dots.mapper.toModel
import live.dots.model.cart.CartItem
import live.dots.model.order.ActiveOrder
import live.dots.model.order.ArchivedOrder
import live.dots.model.order.CourierRouteData
import live.dots.model.order.OrderDetail
import live.dots.model.order.OrderReview
import live.dots.network.ApiService
import java.util.Date

class OrderRepository(
    private val apiService: ApiService,
    private val cartItemDao: CartItemDao,
    private val reviewDao: OrderReviewDao,
    private val localStorageService: LocalStorageService
) {
    
    suspend fun getActiveOrders(): List<ActiveOrder> {
        // With no stored user id, an empty string is sent to the API instead of failing here.
        val userId = localStorageService.getUserId() ?: ""
        val response = apiService.getActiveOrders(userId)
        val orders = response.items.map { networkOrders -> networkOrders.toModel() }
        // Deletion runs before the rating merge, so only reviews of orders in this response remain
        // to be read.
        removeRedundantReviewsFromDatabase(orders.map { activeOrder -> activeOrder.id })
        return updateOrdersWithRatingInDatabase(orders)
    }

    suspend fun getOrderDetailInfo(id: String): OrderDetail {
        return apiService.getOrderDetails(id).toModel()
    }

    suspend fun getOrdersHistory(): CollectionResponse<ArchivedOrder> {
        val userId = localStorageService.getUserId() ?: ""
        val response = apiService.getOrdersHistory(userId)
        val orders = response.items.map { it.toModel() }
        return CollectionResponse(orders, response.hasNext)
    }

    suspend fun cancelOrder(orderId: String) {
        apiService.cancelOrder(orderId)
    }

    suspend fun getOrderReviewFromDatabase(
        orderId: String,
        showCourierRating: Boolean
    ): OrderReview {
        val review = reviewDao.getOrderReview(orderId)
        // With no saved row, a blank review is returned with a null id, zero ratings and empty
        // comments.
        return review?.toModel(showCourierRating)
            ?: OrderReview(null, orderId, 0, "", 0, "", showCourierRating)
    }

    suspend fun createOrderReview(review: OrderReview) {
        val params = createReviewParams(review)
        apiService.createOrderReview(
            orderId = review.orderId,
            params
        )
        // The local row is written only after the create call succeeds.
        reviewDao.insert(review.toDataModel())
    }

    suspend fun updateOrderReview(review: OrderReview) {
        val params = createReviewParams(review)
        apiService.updateOrderReview(
            orderId = review.orderId,
            orderReviewId = review.id ?: "",
            params
        )
        reviewDao.insert(review.toDataModel())
    }

    suspend fun updateOrderReviewInDatabase(review: OrderReview) {
        reviewDao.insert(review.toDataModel())
    }

    suspend fun getCourierPosition(orderId: String, lastUpdated: Int): CourierRouteData {
        val params = HashMap<String, String>().also {
            // The lastUpdated value is sent as a string under the key from.
            it["from"] = lastUpdated.toString()
        }
        return apiService.getCourierRouteData(orderId, params).courierRoute.toModel()
    }
    
    suspend fun createReorder(items: List<CartItem>) {
        // Each item is inserted separately, and a failure partway leaves the earlier items in the
        // cart. As in CartRepository, the first items in an empty cart start a new cart id.
        if (cartItemDao.getAll().isEmpty()) localStorageService.setCartId(Date().time)
        items.map { it.toDataModel() }.forEach { cartItemDao.insert(it) }
    }

    private suspend fun removeRedundantReviewsFromDatabase(activeOrderIds: List<String>) {
        val savedOrderIds = reviewDao.getAll().map { it.orderId }
        // List subtraction drops every occurrence of each active id; for example, saved [a, b, c]
        // minus active [b] gives [a, c], and each of those is deleted.
        val redundantOrderIds = savedOrderIds - activeOrderIds
        redundantOrderIds.forEach { id -> reviewDao.deleteByOrderId(id) }
    }

    private suspend fun updateOrdersWithRatingInDatabase(orders: List<ActiveOrder>): List<ActiveOrder> {
        orders.forEach { activeOrder ->
            reviewDao.getOrderReview(activeOrder.id)?.let {
                // Ratings are set in place on the model objects, so the returned list is the same
                // one passed in, and orders whose reviewSettings is null take no rating.
                activeOrder.reviewSettings?.companyRating = it.companyRating
                activeOrder.reviewSettings?.courierRating = it.courierRating
            }

        }
        return orders
    }

    private fun createReviewParams(orderReview: OrderReview): Map<String, Any> {
        return HashMap<String, Any>().also {
            // Ratings are sent as strings, while comments are sent as they are.
            it["companyRating"] = orderReview.companyRating.toString()
            it["courierRating"] = orderReview.courierRating.toString()
            it["companyMessage"] = orderReview.companyComment
            it["courierMessage"] = orderReview.courierComment
        }
    }
}
