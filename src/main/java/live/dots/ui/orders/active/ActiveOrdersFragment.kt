/*
 * Shows the orders in progress as a list of cards and sends each card's buttons to other screens.
 * onViewCreated builds the views, wires the listeners and attaches the observers, and only then
 * asks the view model for the auth state and the orders. The renderer reads the currency and the
 * payment integration type from the view model each time a card is drawn. Star changes and the
 * save button go back to the view model, and a stored review result triggers navigation and is
 * then cleared.
 */
package live.dots.ui.orders.active

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentActiveOrdersBinding
import live.dots.ui.common.ViewState
import live.dots.ui.common.custom.DotsDetailsButton
import live.dots.ui.models.order.ActiveOrderModel
import live.dots.ui.orders.cancel.CancelOrderFragment
import live.dots.ui.orders.checkout.helpers.CheckoutHelper
import live.dots.ui.orders.details.OrderFragment
import live.dots.ui.orders.review.addComment.OrderReviewFragment
import live.dots.ui.orders.tracking.CourierTrackingFragment
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.getPrice

/**
 * The user's orders in progress: status with the time left, price, and per order the details, the
 * online payment, the courier on the map, the way to a pickup point, cancelling, and the quick
 * rating (stars, then a comment on the review screen). Logged out, it asks to log in; with no
 * orders it offers the order history.
 */
@AndroidEntryPoint
class ActiveOrdersFragment :
    Hilt_ActiveOrdersFragment(R.layout.fragment_active_orders),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that span throws.
     */
    private var _binding: FragmentActiveOrdersBinding? = null
    private val binding get() = _binding!!

    private val viewModel by viewModels<ActiveOrdersViewModel>()

    /**
     * Created in setupView, so nothing may draw cards before setupView has run.
     */
    private lateinit var adapter: RendererRecyclerViewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the fragment adds the returned root itself.
        _binding = FragmentActiveOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupListeners()
        setupObserving()

        // Asked only after the observers are attached. These two results decide between the list,
        // the empty layout and the log-in layout.
        viewModel.checkIsAuth()
        viewModel.getActiveOrders(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not held while the fragment itself lives
        // on.
        _binding = null
    }

    private fun setupView() = with(binding) {
        containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        toolbar.setToolbarTitle(res.getString(R.string.menu_orders))

        // The fragment itself is the refresh listener; a pull calls onRefresh below.
        layoutRefresh.setOnRefreshListener(this@ActiveOrdersFragment)
        layoutRefresh.setProgressBackgroundColorSchemeColor(appThemeHelper.backgroundColor)
        layoutRefresh.setColorSchemeColors(appThemeHelper.primaryColor)

        // Only an ActiveOrderModel renderer is registered, so the state's list is expected to hold
        // only those models.
        adapter = RendererRecyclerViewAdapter()
        adapter.registerRenderer(createActiveOrderRenderer())
        recyclerview.layoutManager = LinearLayoutManager(requireContext())
        recyclerview.adapter = adapter

        // The empty and log-in layouts get the theme background too, since they cover the list
        // area.
        layoutEmpty.layoutEmpty.setBackgroundColor(appThemeHelper.backgroundColor)
        layoutEmpty.imgEmpty.setAnimation(R.raw.orders)
        layoutEmpty.textEmptyTitle.text = res.getString(R.string.empty_title)
        layoutEmpty.textEmptyDescription.text = res.getString(R.string.active_orders_empty_list)
        layoutEmpty.btnToOrdersHistory.setText(res.getString(R.string.menu_archived_orders))

        layoutNotAuth.layoutNotAuth.setBackgroundColor(appThemeHelper.backgroundColor)
        layoutNotAuth.textNotAuthTitle.text = res.getString(R.string.not_auth_title)
        layoutNotAuth.textNotAuth.text = res.getString(R.string.active_orders_not_auth_description)
        layoutNotAuth.btnToProfile.setText(res.getString(R.string.not_auth_btn))
    }

    private fun setupListeners() {
        // The back arrow pops the navigation stack.
        binding.toolbar.setOnBackClick { findNavController().navigateUp() }
        // The empty-state button opens the order history.
        binding.layoutEmpty.btnToOrdersHistory.setOnClick {
            findNavController().navigate(R.id.activeOrdersFragment_toOrdersHistoryFragment)
        }
        // The log-in button leads to the profile screen.
        binding.layoutNotAuth.btnToProfile.setOnClick {
            findNavController().navigate(R.id.activeOrdersFragment_toProfileFragment)
        }
    }

    /**
     * All three collectors run in the view's lifecycle scope, so they stop with the view and start
     * again on a new one.
     */
    private fun setupObserving() {
        viewModel.viewState.onEach { state ->
            when (state) {
                is ViewState.Data -> {
                    // The whole list is swapped and redrawn, so every card is bound again, with
                    // its listeners and its ratings.
                    adapter.setItems(state.data)
                    adapter.notifyDataSetChanged()
                    binding.layoutRefresh.isRefreshing = false
                    binding.recyclerview.isVisible = state.data.isNotEmpty()
                    // The empty state shows only when the list is empty and the log-in layout is
                    // hidden. For example, logged out with zero orders shows only the log-in
                    // prompt.
                    binding.layoutEmpty.layoutEmpty.isVisible = state.data.isEmpty() && !binding.layoutNotAuth.layoutNotAuth.isVisible
                }
                is ViewState.Error -> {
                    binding.layoutRefresh.isRefreshing = false
                    // The old list stays on screen; only the refresh indicator stops.
                    showErrorDialog(state.error)
                }
                else -> Unit
            }
            // The skeleton shows only while the state is Loading; every other state hides it.
            binding.layoutSkeleton.skeleton.isVisible = state is ViewState.Loading
            // The progress bar is hidden after every state, Loading included.
            binding.progressBar.isVisible = false
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.isAuth.onEach { isAuth ->
            if (isAuth != null) {
                binding.layoutNotAuth.layoutNotAuth.isVisible = !isAuth
                // Hides an empty state that an earlier empty list may have shown, so the log-in
                // prompt wins whichever flow emits first.
                if (!isAuth) binding.layoutEmpty.layoutEmpty.isVisible = false
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A quick rating that the server took ends on the review-complete screen.
        viewModel.orderReview.onEach { review ->
            if (review != null) {
                // Cleared before navigating. Otherwise the stored value would be collected again
                // when the view is rebuilt on return, and would navigate a second time.
                viewModel.orderReview.value = null
                findNavController().navigate(R.id.activeOrdersFragment_toReviewCompleteFragment)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Hands the reload to the view model; the next Data or Error stops the indicator.
     */
    override fun onRefresh() {
        viewModel.onRefresh()
    }

    /**
     * Binds one card button: its visibility, its label and its action. The label is found by id
     * inside the button, and is left unset if that view is missing.
     */
    private fun DotsDetailsButton.setup(text: String, visible: Boolean, onClick: () -> Unit) {
        isVisible = visible
        findViewById<TextView>(R.id.text_details_button)?.text = text
        // Set on every bind, so it replaces the listener left by the order this recycled view
        // showed before.
        setOnClickListener { onClick() }
    }

    private fun createActiveOrderRenderer() =
        ViewRenderer<ActiveOrderModel, ViewFinder>(R.layout.item_active_order, ActiveOrderModel::class.java) { model, finder, _ ->
            finder.find<LinearLayout>(R.id.container).setRoundedCorners(appThemeHelper.blockColor)

            finder.setText(R.id.text_company_name, model.companyName.orEmpty())
            // For example, order number 1542 is shown as #1542.
            finder.setText(R.id.text_order_number, "#${model.number}")
            finder.setText(R.id.text_status, model.statusText.orEmpty())
            finder.setText(R.id.text_time_left, timeLeftText(model))
            finder.find<TextView>(R.id.text_order_status).run {
                text = model.paymentText
                // Hidden when the payment text is null or empty, so no blank line is left.
                isVisible = !model.paymentText.isNullOrEmpty()
            }
            finder.find<TextView>(R.id.text_expected_time).run {
                text = model.timeLeftText
                // Shown only when there is text and time is left. For example, timeLeft 0 hides it
                // even when the text is there.
                isVisible = model.timeLeftText.isNotEmpty() && model.timeLeft > 0
            }
            // Read from the view model each time a card is drawn; first and second go around the
            // formatted price as the first and third format arguments.
            val currency = viewModel.currency.value
            finder.setText(
                R.id.text_order_price,
                res.getString(R.string.general_currency, currency.first, getPrice(model.fullPrice), currency.second)
            )

            // The details button is always shown and opens the order by its id.
            finder.find<DotsDetailsButton>(R.id.button_details).setup(res.getString(R.string.order_details_tab_title), true) {
                findNavController().navigate(
                    R.id.activeOrdersFragment_toOrderFragment,
                    bundleOf(OrderFragment.ARG_ORDER_ID to model.id)
                )
            }
            // The pay button appears only when the order carries payment data.
            finder.find<DotsDetailsButton>(R.id.button_online_payment).setup(
                res.getString(R.string.pay_btn), model.paymentData != null
            ) {
                val args = bundleOf("payment_data" to model.paymentData, "arg_is_from_active_orders" to true)
                // Exactly "webview" picks the in-app web payment screen; any other value picks the
                // payment method screen. Both screens get the same arguments.
                if (viewModel.onlinePaymentIntegrationType == "webview") {
                    findNavController().navigate(R.id.activeOrdersFragment_toPaymentWebviewFragment, args)
                } else {
                    findNavController().navigate(R.id.activeOrdersFragment_toPaymentMethodFragment, args)
                }
            }
            // The courier button appears only when the model asks for the courier route.
            finder.find<DotsDetailsButton>(R.id.button_courier_on_map).setup(
                res.getString(R.string.tracking_toolbar_title), model.showCourierRoute
            ) {
                findNavController().navigate(
                    R.id.activeOrdersFragment_toCourierTrackingFragment,
                    bundleOf(CourierTrackingFragment.ARG_COURIER_ORDER_ID to model.id)
                )
            }
            val lat = model.companyAddressLatitude
            val lng = model.companyAddressLongitude
            // The route button needs a takeaway-kind delivery and both coordinates. For example, a
            // takeaway order with a null latitude hides it.
            finder.find<DotsDetailsButton>(R.id.button_navigator).setup(
                res.getString(R.string.active_orders_route), CheckoutHelper.isDeliveryTypeKindOfTakeaway(model.deliveryType) && lat != null && lng != null
            ) {
                // startActivity throws when no app handles geo URIs; the tap then does nothing.
                try {
                    // Passes the point both as the location and as the query. For example, lat
                    // 55.75 and lng 37.62 give geo:55.75,37.62?q=55.75,37.62.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=$lat,$lng")))
                } catch (e: Exception) {
                    // no map application
                }
            }
            // Uses the same flag as the rating block; the review screen is told whether the
            // courier can also be rated.
            finder.find<DotsDetailsButton>(R.id.button_add_comment_to_order).setup(
                res.getString(R.string.rating_comment), model.isCompanyReviewAvailable
            ) {
                findNavController().navigate(
                    R.id.activeOrdersFragment_toOrderReviewFragment,
                    bundleOf(
                        OrderReviewFragment.ARG_ORDER_ID to model.id,
                        OrderReviewFragment.ARG_IS_COURIER_REVIEW_AVAILABLE to model.isCourierReviewAvailable
                    )
                )
            }
            // The support button is never shown on these cards.
            finder.find<DotsDetailsButton>(R.id.button_support).isVisible = false
            // Cancelling is offered only below ON_THE_WAY_STATUS. For example, status 2 shows the
            // button, while 3 or higher hides it.
            finder.find<DotsDetailsButton>(R.id.button_cancel_order).setup(
                res.getString(R.string.general_cancel), model.statusId < ON_THE_WAY_STATUS
            ) {
                findNavController().navigate(
                    R.id.activeOrdersFragment_toCancelOrderFragment,
                    bundleOf(
                        CancelOrderFragment.ARG_CANCEL_ORDER_ID to model.id,
                        CancelOrderFragment.ARG_CANCEL_ORDER_NUMBER to model.number
                    )
                )
            }

            // The rating block is bound last, after all the buttons.
            bindRating(model, finder)
        }

    private fun bindRating(model: ActiveOrderModel, finder: ViewFinder) {
        finder.find<View>(R.id.layout_rating).isVisible = model.isCompanyReviewAvailable
        // Without a company review the block stays hidden and nothing else in it is bound.
        if (!model.isCompanyReviewAvailable) return

        finder.setText(R.id.text_company_rating, res.getString(R.string.rating_company))
        finder.setText(R.id.text_courier_rating, res.getString(R.string.rating_courier))
        // The courier row follows its own flag, so a card can show company stars alone.
        finder.find<View>(R.id.layout_courier).isVisible = model.isCourierReviewAvailable
        // Text inputs and info are hidden here; comments are written on the review screen instead.
        finder.find<View>(R.id.layout_input_company).isVisible = false
        finder.find<View>(R.id.layout_input_courier).isVisible = false
        finder.find<View>(R.id.layout_info).isVisible = false

        val company = finder.find<SimpleRatingBar>(R.id.ratingBarCompany)
        val courier = finder.find<SimpleRatingBar>(R.id.ratingBarCourier)
        listOf(company, courier).forEach {
            it.setStarBackgroundColor(appThemeHelper.lightGreyColor)
            it.setFillColor(appThemeHelper.accentColor)
            it.setPressedStarBackgroundColor(appThemeHelper.lightGreyColor)
            it.setPressedFillColor(appThemeHelper.accentColor)
        }
        // Old listeners are removed first, because they hold the model this recycled view showed
        // before.
        company.setOnRatingBarChangeListener(null)
        courier.setOnRatingBarChangeListener(null)
        // Restores the stored stars; with no listener attached this reaches nothing.
        company.rating = model.companyRating.toFloat()
        courier.rating = model.courierRating.toFloat()
        // One listener serves both bars, and a change sends both current values. For example,
        // company 4 with an untouched courier 0 sends 4 and 0, and a 3.5 is cut down to 3 by
        // toInt.
        val onChange = SimpleRatingBar.OnRatingBarChangeListener { _, _, fromUser ->
            if (fromUser) {
                viewModel.updateOrderReview(model, company.rating.toInt(), courier.rating.toInt())
            }
        }
        company.setOnRatingBarChangeListener(onChange)
        courier.setOnRatingBarChangeListener(onChange)

        finder.find<TextView>(R.id.btn_save).run {
            text = res.getString(R.string.general_save)
            setOnClickListener {
                // Save sends the bars' current values, cut down to whole stars in the same way.
                viewModel.createOrderReview(model, company.rating.toInt(), courier.rating.toInt())
            }
        }
    }

    /** The countdown as m:ss while time is left; the run-out text after. */
    private fun timeLeftText(model: ActiveOrderModel): String =
        if (model.timeLeft > 0) {
            "%d:%02d".format(model.timeLeft / 60, model.timeLeft % 60)
        } else {
            // The countdown above shows, for example, timeLeft 125 as 2:05. At zero or below, the
            // run-out text is shown instead, or nothing when it is null.
            model.timeRunOutText.orEmpty()
        }

    /**
     * Private, so only this fragment's cancel button uses the threshold.
     */
    private companion object {
        /** From this status on (on the way / ready) an order can no longer be cancelled. */
        const val ON_THE_WAY_STATUS = 3
    }
}
