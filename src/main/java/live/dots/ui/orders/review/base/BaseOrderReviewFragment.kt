/*
 * Shows a screen where the user rates an order's company and, when the order allows it, its
 * courier, each with stars and an optional comment, then submits them. onCreateView inflates the
 * binding, and onViewCreated themes the views, wires the listeners and starts collecting three
 * view model flows tied to the view lifecycle. The view state fills the form and drives the
 * progress spinner and save button. The comment-alert flow opens a dialog, and a non-null reviewed
 * order hands control to the subclass. Subclasses decide the toolbar setup and where to go once a
 * review is saved.
 */
package live.dots.ui.orders.review.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.idapgroup.keyboardktx.hideKeyboard

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentOrderReviewBinding
import live.dots.model.order.OrderReview
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.orders.review.OrderReviewViewModel
import live.dots.utils.vibrate
import live.dots.utils.extensions.setRoundedCorners

@AndroidEntryPoint
abstract class BaseOrderReviewFragment : Hilt_BaseOrderReviewFragment(R.layout.fragment_order_review) {

    @Inject
    lateinit var analyticManager: AnalyticManager

    private val viewModel: OrderReviewViewModel by viewModels()

    private var _binding: FragmentOrderReviewBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding, so every view access must happen
     * after inflation.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOrderReviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupToolbar runs after setupView, so a subclass can replace the toolbar title set
        // there. Observing starts last, so the first emitted state finds the views and listeners
        // already configured.
        setupView()
        setupToolbar()
        setupListeners()
        setupObserving()

        // Logged on every onViewCreated, so recreating the view logs the event again.
        analyticManager.logEvent(AnalyticEvent.ViewOrderReview)
    }

    private fun setupView() {
        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)

        binding.toolbar.setToolbarTitle(res.getString(R.string.rating_toolbar_title))

        binding.layoutActiveOrderRating.layoutInputCompany.isVisible = true
        binding.layoutActiveOrderRating.layoutInfo.isVisible = true

        binding.layoutActiveOrderRating.ratingContainer.setRoundedCorners(appThemeHelper.blockColor)

        // Rating input company
        binding.layoutActiveOrderRating.textCompanyRating.text = res.getString(R.string.rating_company)
        // Passing 0 for both specs means UNSPECIFIED with no size limit, so measuredWidth is the
        // label's natural text width, independent of the parent.
        binding.layoutActiveOrderRating.textCompanyRating.measure(0, 0)
        // Set size labels to be equal
        val measuredCompanyWidth = binding.layoutActiveOrderRating.textCompanyRating.measuredWidth

        binding.layoutActiveOrderRating.inputCommentCompany.setHint(res.getString(R.string.rating_comment))
        binding.layoutActiveOrderRating.inputCommentCompany.setImage(R.drawable.ic_comment)
        binding.layoutActiveOrderRating.inputCommentCompany.setSingleLine(false)

        // Rating input courier
        binding.layoutActiveOrderRating.textCourierRating.text = res.getString(R.string.rating_courier)
        binding.layoutActiveOrderRating.textCourierRating.measure(0, 0)
        val measuredCourierWidth = binding.layoutActiveOrderRating.textCourierRating.measuredWidth
        // Set size labels to be equal
        val labelWidth: Int
        // The wider label wins. For example, company 180px and courier 140px give both labels
        // 180px, so the two rows start their content at the same offset.
        if (measuredCompanyWidth > measuredCourierWidth) {
            labelWidth = measuredCompanyWidth
        } else {
            labelWidth = measuredCourierWidth
        }
        binding.layoutActiveOrderRating.textCompanyRating.layoutParams.width = labelWidth
        binding.layoutActiveOrderRating.textCourierRating.layoutParams.width = labelWidth
        // Writing layoutParams.width directly does not trigger a new layout pass, so each label
        // must request one for the new width to take effect.
        binding.layoutActiveOrderRating.textCompanyRating.requestLayout()
        binding.layoutActiveOrderRating.textCourierRating.requestLayout()

        binding.layoutActiveOrderRating.inputCommentCourier.setHint(res.getString(R.string.rating_comment))
        binding.layoutActiveOrderRating.inputCommentCourier.setImage(R.drawable.ic_comment)
        binding.layoutActiveOrderRating.inputCommentCourier.setSingleLine(false)

        binding.layoutActiveOrderRating.ratingBarCompany.setStarBackgroundColor(appThemeHelper.lightGreyColor)
        binding.layoutActiveOrderRating.ratingBarCompany.setFillColor(appThemeHelper.accentColor)
        binding.layoutActiveOrderRating.ratingBarCompany.setPressedStarBackgroundColor(appThemeHelper.lightGreyColor)
        binding.layoutActiveOrderRating.ratingBarCompany.setPressedFillColor(appThemeHelper.accentColor)
        binding.layoutActiveOrderRating.ratingBarCourier.setStarBackgroundColor(appThemeHelper.lightGreyColor)
        binding.layoutActiveOrderRating.ratingBarCourier.setFillColor(appThemeHelper.accentColor)
        binding.layoutActiveOrderRating.ratingBarCourier.setPressedStarBackgroundColor(appThemeHelper.lightGreyColor)
        binding.layoutActiveOrderRating.ratingBarCourier.setPressedFillColor(appThemeHelper.accentColor)

        binding.layoutActiveOrderRating.btnSave.text = res.getString(R.string.general_save)
        binding.layoutActiveOrderRating.btnSave.setBackgroundColor(appThemeHelper.primaryColor)
        binding.layoutActiveOrderRating.btnSave.setTextColor(appThemeHelper.elementTextColor)
    }

    private fun setupObserving() {
        viewModel.viewState.onEach { vs ->
            when(vs) {
                is ViewState.Data -> showOrderReview(vs.data)
                is ViewState.Error -> showErrorDialog(vs.error)
                else -> {}
            }
            // Data and Error are handled above, and every other state only reaches these two
            // lines. During Loading the spinner shows and save is disabled, which blocks a second
            // submission. Any other state hides the spinner and enables save again.
            binding.progress.isVisible = vs is ViewState.Loading
            binding.layoutActiveOrderRating.btnSave.isEnabled = vs !is ViewState.Loading
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The comparison with true also covers a null value, and both null and false are ignored.
        viewModel.shouldShowCommentAlert.onEach {
            if (it == true) {
                showCommentNeededAlert()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only a non-null order means a review was saved, so null emissions cause no navigation.
        viewModel.reviewOrder.onEach {
            if (it != null){
                navigateToReviewCompleteScreen(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showOrderReview(item: OrderReview){
        // Ratings arrive as whole numbers and are widened to the bar's float scale.
        binding.layoutActiveOrderRating.ratingBarCompany.rating = item.companyRating.toFloat()
        binding.layoutActiveOrderRating.inputCommentCompany.setText(item.companyComment)

        binding.layoutActiveOrderRating.ratingBarCourier.rating = item.courierRating.toFloat()
        binding.layoutActiveOrderRating.inputCommentCourier.setText(item.courierComment)

        // The courier rating row and its comment input are shown or hidden together, but their
        // values are still filled in above.
        binding.layoutActiveOrderRating.layoutCourier.isVisible = item.showCourierRating
        binding.layoutActiveOrderRating.layoutInputCourier.isVisible = item.showCourierRating
    }

    private fun setupListeners() {
        // Enforces a minimum of one star on user input. Setting the rating inside the listener
        // fires it again with fromUser false, so it does not loop.
        binding.layoutActiveOrderRating.ratingBarCompany.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            if (fromUser && rating == 0f) {
                // Keep at least 1 star when the user clears the rating
                ratingBar.rating = 1f
            }
        }
        binding.layoutActiveOrderRating.ratingBarCourier.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            if (fromUser && rating == 0f) {
                // Keep at least 1 star when the user clears the rating
                ratingBar.rating = 1f
            }
        }

        binding.toolbar.setOnBackClick { findNavController().navigateUp() }
        binding.layoutActiveOrderRating.btnSave.setOnClickListener {
            vibrate(requireContext())
            view?.hideKeyboard()
            // toInt truncates, so a half-star value such as 3.5 is sent as 3. Whether a comment is
            // required is decided by the view model, which answers through shouldShowCommentAlert.
            viewModel.handleOnSaveButtonClick(
                ratingCompany = binding.layoutActiveOrderRating.ratingBarCompany.rating.toInt(),
                commentCompany = binding.layoutActiveOrderRating.inputCommentCompany.text,
                ratingCourier = binding.layoutActiveOrderRating.ratingBarCourier.rating.toInt(),
                commentCourier = binding.layoutActiveOrderRating.inputCommentCourier.text

            )
        }
    }

    /**
     * The dialog only dismisses itself and keeps the entered values, so the user can add a comment
     * and press save again.
     */
    private fun showCommentNeededAlert(){
        val dialog = BaseDialogFragment(
            context = requireContext(),
            title = res.getString(R.string.order_rating_comment_needed_title),
            message = res.getString(R.string.order_rating_comment_needed_msg),
            positiveText = res.getString(R.string.general_ok),
            positiveListener = { dialog, _ -> dialog.dismiss()}
        )
        dialog.show()
    }

    /**
     * Called each time reviewOrder emits a non-null order after a successful save.
     */
    abstract fun navigateToReviewCompleteScreen(orderReview: OrderReview)

    /**
     * Called from onViewCreated right after setupView, so an override can change what setupView
     * configured on the toolbar.
     */
    abstract fun setupToolbar()
}
