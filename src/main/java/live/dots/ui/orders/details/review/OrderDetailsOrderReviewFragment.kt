/*
 * Shows an order's submitted review in a layout that is also used for entering ratings, and
 * switches that layout to read only. The rating bars are disabled, the comment inputs are filled
 * and locked, and the save button is hidden. All data comes from the fragment arguments, and
 * nothing is fetched.
 */
package live.dots.ui.orders.details.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import live.dots.R
import live.dots.databinding.LayoutActiveOrderRatingBinding
import live.dots.model.order.OrderReview
import live.dots.utils.helpers.LanguageHelper

/**
 * The review page of an order (second tab of OrderFragment): the company and courier ratings with
 * their comments, as sent, read only. Arguments: `arg_order_details_review` (the OrderReview),
 * `arg_company_name` and `arg_order_number`.
 */
class OrderDetailsOrderReviewFragment : Fragment() {

    private var _binding: LayoutActiveOrderRatingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the backing field is
     * null and the !! throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LayoutActiveOrderRatingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val res = LanguageHelper.setResources(requireContext())
        // Without a review argument the method stops here, and the layout stays as inflated with
        // no text set.
        val review = arguments?.getSerializable(ARG_REVIEW) as? OrderReview ?: return

        with(binding) {
            layoutInfo.isVisible = true
            textCompanyName.text = arguments?.getString(ARG_COMPANY_NAME)
            // An order number "1024" shows as "#1024". A missing number leaves the text null
            // rather than a bare "#".
            textOrderNumber.text = arguments?.getString(ARG_ORDER_NUMBER)?.let { "#$it" }

            textCompanyRating.text = res.getString(R.string.rating_company)
            ratingBarCompany.rating = review.companyRating.toFloat()
            ratingBarCompany.isEnabled = false
            // An empty comment hides its input box, but the text is still set just below, to the
            // empty string.
            layoutInputCompany.isVisible = review.companyComment.isNotEmpty()
            inputCommentCompany.setText(review.companyComment)
            inputCommentCompany.setEditTextEnabled(false)

            layoutCourier.isVisible = review.showCourierRating
            textCourierRating.text = res.getString(R.string.rating_courier)
            ratingBarCourier.rating = review.courierRating.toFloat()
            ratingBarCourier.isEnabled = false
            // The courier comment box needs the courier section to be shown and the comment to be
            // non-empty. A comment present while showCourierRating is false stays hidden.
            layoutInputCourier.isVisible = review.showCourierRating && review.courierComment.isNotEmpty()
            inputCommentCourier.setText(review.courierComment)
            inputCommentCourier.setEditTextEnabled(false)

            btnSave.isVisible = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view tree is not held while the fragment instance
        // lives on.
        _binding = null
    }

    private companion object {
        const val ARG_REVIEW = "arg_order_details_review"
        const val ARG_COMPANY_NAME = "arg_company_name"
        const val ARG_ORDER_NUMBER = "arg_order_number"
    }
}
