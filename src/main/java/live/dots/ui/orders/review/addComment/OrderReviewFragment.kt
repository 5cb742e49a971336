/*
 * Fills BaseOrderReviewFragment's review screen for one order. It reads the order id and courier
 * flag from the arguments and asks the view model to load the stored review. It overrides the base
 * class's navigateToReviewCompleteScreen and setupToolbar hooks with the forward navigation and a
 * title with a back button.
 */
package live.dots.ui.orders.review.addComment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import live.dots.R
import live.dots.model.order.OrderReviewData
import live.dots.model.order.OrderReview
import live.dots.ui.orders.review.OrderReviewViewModel
import live.dots.ui.orders.review.base.BaseOrderReviewFragment

/**
 * The review screen reached from an active order: the ratings the user gave on the order card
 * (kept on the device) with a comment for each, saved to the server; then the review-complete
 * screen. Arguments: [ARG_ORDER_ID] and [ARG_IS_COURIER_REVIEW_AVAILABLE].
 */
@AndroidEntryPoint
class OrderReviewFragment : Hilt_OrderReviewFragment() {

    // The same instance as the base screen's: one view model per fragment and class.
    private val reviewViewModel by viewModels<OrderReviewViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an order id nothing is loaded, and the screen keeps whatever the base class set
        // up.
        val orderId = arguments?.getString(ARG_ORDER_ID) ?: return
        // A missing key and missing arguments both give false, so the request is built with false
        // unless the caller sets the flag.
        val isCourierReviewAvailable = arguments?.getBoolean(ARG_IS_COURIER_REVIEW_AVAILABLE) ?: false
        reviewViewModel.getReviewFromDatabase(OrderReviewData(orderId, isCourierReviewAvailable))
    }

    override fun navigateToReviewCompleteScreen(orderReview: OrderReview) {
        // Consumed, so coming back to this screen does not open the next one again.
        reviewViewModel.reviewOrder.value = null
        findNavController().navigate(R.id.orderReviewFragment_toReviewCompleteFragment)
    }

    override fun setupToolbar() {
        binding.toolbar.setToolbarTitle(res.getString(R.string.rating_toolbar_title))
        binding.toolbar.setIsBtnBackVisible(true)
    }

    companion object {
        const val ARG_ORDER_ID = "arg_order_id"
        const val ARG_IS_COURIER_REVIEW_AVAILABLE = "arg_is_courier_review_available"
    }
}
