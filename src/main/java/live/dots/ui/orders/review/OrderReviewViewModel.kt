/*
 * Holds an order review while it is being edited and sends it when saved. A review enters
 * viewState as Data, either loaded from the local database or passed in directly. Each rating or
 * comment change edits that held review in place and writes it back to the database. Saving
 * validates the inputs, builds a new review and launches a create or an update. A successful save
 * publishes the review through reviewOrder, and a failure moves viewState to Error.
 */
package live.dots.ui.orders.review

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import live.dots.model.order.OrderReview
import live.dots.model.order.OrderReviewData
import live.dots.repository.OrderRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState

@HiltViewModel
class OrderReviewViewModel @Inject constructor(private val repository: OrderRepository) : CoroutineViewModel() {

    /**
     * Stays null when no alert is pending, and true signals that validation failed.
     */
    val shouldShowCommentAlert = MutableStateFlow<Boolean?>(null)
    val viewState = MutableStateFlow<ViewState<OrderReview>>(ViewState.Idle)
    /**
     * Set only after the repository create or update call returns without throwing.
     */
    val reviewOrder = MutableStateFlow<OrderReview?>(null)
    /**
     * The last review built by a save; it lets a retry go ahead after viewState has left Data for
     * Loading or Error.
     */
    private var pendingReview: OrderReview? = null

    /**
     * Runs asynchronously, so the change handlers can be used only once this has put Data into
     * viewState.
     */
    fun getReviewFromDatabase(order: OrderReviewData) = launch {
        val review = repository.getOrderReviewFromDatabase(order.orderId, order.isCourierReviewAvailable)
        viewState.value = ViewState.Data(review)
    }

    fun getReview(review: OrderReview) {
        viewState.value = ViewState.Data(review)
    }

    fun onCompanyRatingChanged(ratingCompany: Int) = launch {
        // viewState must already hold Data, or this cast throws; the same holds for the other
        // change handlers.
        val review = (viewState.value as ViewState.Data<OrderReview>).data
        // Changes the object already held in viewState without assigning a new value, so
        // collectors of viewState are not notified and only the database copy is written.
        review.companyRating = ratingCompany
        repository.updateOrderReviewInDatabase(review)
    }

    fun onCompanyCommentChanged(commentCompany: String?) = launch {
        val review = (viewState.value as ViewState.Data<OrderReview>).data
        review.companyComment = commentCompany.orEmpty()
        repository.updateOrderReviewInDatabase(review)
    }

    fun onCourierRatingChanged(ratingCourier: Int) = launch {
        val review = (viewState.value as ViewState.Data<OrderReview>).data
        review.courierRating = ratingCourier
        repository.updateOrderReviewInDatabase(review)
    }

    fun onCourierCommentChanged(commentCourier: String?) = launch {
        val review = (viewState.value as ViewState.Data<OrderReview>).data
        review.courierComment = commentCourier.orEmpty()
        repository.updateOrderReviewInDatabase(review)
    }

    fun handleOnSaveButtonClick(ratingCompany: Int, commentCompany: String?, ratingCourier: Int, commentCourier: String?) {
        // Falls back to pendingReview once a save has replaced Data, and silently does nothing if
        // neither review is there.
        val review = (viewState.value as? ViewState.Data<OrderReview>)?.data ?: pendingReview ?: return
        val validate = validate(ratingCompany, commentCompany, review.showCourierRating, ratingCourier, commentCourier)
        if (!validate) {
            // One-shot alert: reset right away so the same alert can be shown again
            shouldShowCommentAlert.value = true
            shouldShowCommentAlert.value = null
        } else {
            val newReview = OrderReview(
                review.id,
                review.orderId,
                ratingCompany,
                commentCompany!!,
                ratingCourier,
                commentCourier!!,
                review.showCourierRating
            )

            pendingReview = newReview
            // A null or empty id is taken to mean the review has no stored record yet, so it is
            // created instead of updated.
            if (newReview.id.isNullOrEmpty()) createReview(newReview) else updateReview(newReview)
        }
    }

    private fun validate(
        ratingCompany: Int,
        commentCompany: String?,
        showCourierRating: Boolean,
        ratingCourier: Int,
        commentCourier: String?
    ): Boolean =
            when {
                // For example, a company rating of 4 with a blank comment fails, while 5 with a
                // blank comment passes.
                ratingCompany == 0 -> false
                // The courier checks apply only when showCourierRating is true, so the courier
                // fields are otherwise ignored.
                showCourierRating && ratingCourier == 0 -> false
                ratingCompany < 5 && commentCompany.isNullOrBlank() -> false
                showCourierRating && ratingCourier < 5 && commentCourier.isNullOrBlank() -> false
                else -> true
            }

    private fun createReview(review: OrderReview) = launch {
        try {
            // viewState stays at Loading after success, and the result is reported only through
            // reviewOrder.
            viewState.value = ViewState.Loading
            repository.createOrderReview(review)
            reviewOrder.value = review
        } catch (e: Exception) {
            // On failure reviewOrder keeps its previous value, and pendingReview still holds the
            // review for a retry.
            viewState.value = ViewState.Error(e)
        }
    }

    private fun updateReview(review: OrderReview) = launch {
        try {
            viewState.value = ViewState.Loading
            repository.updateOrderReview(review)
            reviewOrder.value = review
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }
}
