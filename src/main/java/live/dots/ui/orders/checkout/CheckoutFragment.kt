/*
 * Runs the checkout screen. It renders the view model's checkout state as delivery, delivery time,
 * user info, promo code, cashback, payment, tips and price sections, and sends the user's edits
 * and clicks back to the view model. onCreateView inflates the binding, then onViewCreated
 * prepares views, recycler adapters, flow collectors and listeners in that order. onStart requests
 * checkout info, and each Data state goes through setData into every section and into
 * setupAppearance, which reorders and hides sections per the appearance list. The last applied
 * state is kept in a field that the order button and the cashback limit check read. An order
 * response goes through resolveNavigation to the order-complete screen, a payment web view, a
 * payment method screen or the Stripe payment sheet, and transitionTo stores each target first so
 * onResume can replay a navigation cut short by a pause.
 */
package live.dots.ui.orders.checkout

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.allViews
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.idapgroup.keyboardktx.hideKeyboard
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentCheckoutBinding
import live.dots.model.address.UserAddress
import live.dots.model.checkout.CheckoutCompanyAddress
import live.dots.model.checkout.CheckoutPopupData
import live.dots.model.checkout.OnlinePaymentData
import live.dots.model.checkout.appearance.Field
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.custom.DotsFilter
import live.dots.ui.common.custom.DotsTipVariant
import live.dots.ui.common.custom.checkout.DotsCheckoutDeliveryBlock
import live.dots.ui.common.custom.checkout.DotsInformerBlock
import live.dots.ui.companies.bottominfo.DetailsBottomFragment
import live.dots.ui.models.filters.DeliveryTimeModel
import live.dots.ui.models.filters.DeliveryTypeModel
import live.dots.ui.models.filters.FiltersCompositeModel
import live.dots.ui.models.filters.PaymentTypeModel
import live.dots.ui.models.filters.TipTypeModel
import live.dots.ui.models.filters.TipValueModel
import live.dots.ui.orders.checkout.helpers.CashbackViewState
import live.dots.ui.orders.checkout.helpers.CheckoutErrorModel
import live.dots.ui.orders.checkout.helpers.CheckoutErrorModel.Field.*
import live.dots.ui.orders.checkout.helpers.CheckoutPicker
import live.dots.ui.orders.checkout.helpers.CheckoutViewState
import live.dots.ui.orders.checkout.helpers.DeliveryTimeViewState
import live.dots.ui.orders.checkout.helpers.DeliveryViewState
import live.dots.ui.orders.checkout.helpers.FieldsData
import live.dots.ui.orders.checkout.helpers.PaymentViewState
import live.dots.ui.orders.checkout.helpers.PricesViewState
import live.dots.ui.orders.checkout.helpers.TipsState
import live.dots.ui.profile.confirm.PhoneConfirmBottomFragment
import live.dots.utils.convertDoubleToStringWithPoint
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.extensions.smoothSnapToPosition
import live.dots.utils.formatPhoneMask
import live.dots.utils.getAddressFormattedName
import live.dots.utils.getPrice
import live.dots.utils.helpers.KeyboardUtils
import live.dots.utils.removeExtraCharsFromPhone
import live.dots.utils.runAfterDelay

@AndroidEntryPoint
class CheckoutFragment : Hilt_CheckoutFragment(R.layout.fragment_checkout) {
    companion object {
        /**
         * Taxes status values. setPricesData compares viewModel.taxesStatus with the literal
         * "disabled" to hide the taxes row; any other value shows the row whenever a taxes amount
         * is present.
         */
        const val TAXES_STATUS_INCLUDED = "included"
        const val TAXES_STATUS_EXCLUDED = "excluded"
        const val TAXES_STATUS_DISABLED = "disabled"
        /**
         * Argument key read in onCreate with getInt. A bundle that lacks the key yields 0, while
         * missing arguments altogether yield null for the view model.
         */
        const val ARG_CUTLERY_COUNT = "arg_cutlery_count"
        /**
         * Online payment integration kinds. resolveNavigation compares
         * viewModel.onlinePaymentIntegrationType with the literal "webview"; every other value,
         * this "sdk" one included, takes the provider-based path.
         */
        const val ONLINE_PAYMENT_SDK_TYPE = "sdk"
        const val ONLINE_PAYMENT_WEBVIEW_TYPE = "webview"
        /**
         * Fragment result keys. The confirm result carries a Boolean under "data_key" and the
         * address result a serializable UserAddress under "data_key_address", both read in
         * setupListeners.
         */
        private const val CONFIRM_KEY = "request_key_confirm"
        private const val ADD_ADDRESS_KEY = "request_key_adress"
    }
    /**
     * Backing field for binding, filled in onBeforeViewCreated. The binding getter asserts it is
     * non-null, so any view access before onCreateView throws.
     */
    private var _binding: FragmentCheckoutBinding? = null
    /**
     * Scoped to this fragment, so the view model and its flows outlive view recreation and are
     * collected again by setupObserving for each new view.
     */
    private val viewModel by viewModels<CheckoutViewModel>()
    /**
     * Injected by Hilt. Here it only logs the cashback-info event each time the cashback details
     * sheet opens.
     */
    @Inject lateinit var analyticManager: AnalyticManager

    /**
     * Built in setupView, which runs from onViewCreated before the fragment is started. The sheet
     * registers for an activity result, which must happen before STARTED, and its results come
     * back to onPaymentSheetResult.
     */
    lateinit var paymentSheet: PaymentSheet
    lateinit var customerConfig: PaymentSheet.CustomerConfiguration
    /**
     * Set from the order's payment token in resolveNavigation just before the sheet is presented,
     * and reused when the cancel dialog offers to pay again. Reading it before that assignment
     * throws.
     */
    lateinit var paymentIntentClientSecret: String

    /**
     * Last state passed to setData. The order button click and setCashbackApplyBtnColor read it,
     * so both depend on at least one Data state having arrived.
     */
    private lateinit var state: CheckoutViewState

    /**
     * Section types the checkout screen can show.
     * allBlockTypes must hold the same type strings the config sends, or sections that should be
     * hidden stay visible.
     */
    private val allBlockTypes = listOf(
        "delivery",
        "deliveryTimeTypes",
        "userInfo",
        "promoCode",
        "cashback",
        "payments",
        "tips",
        "prices"
    )

    /**
     * The text listeners forward edits to the view model only while this is true; it is set to
     * true when an address result arrives.
     * Whether text updates should be tracked; turned off when the user address picker is opened.
     */
    var shouldTrackTextUpdates = false
    /**
     * Pending navigation target and its arguments, written by transitionTo before navigating and
     * cleared once navigation runs. A non-null id in onResume means a navigation was interrupted
     * and must be replayed.
     */
    private var destinationId: Int? = null
    private var destinationBundle: Bundle? = null
    /**
     * True until the first setData, which fades the content in over 500 ms. Later states show the
     * content at once through a zero-length animation.
     */
    private var isFirstScreenLaunch: Boolean = true

    /**
     * Set when the checkout button animation starts. While true, the system back press is
     * swallowed so the user can't leave mid-transition. Error states, the info and no-delivery
     * popups and transitionTo reset it.
     */
    private var transitionStarted = false

    // Scales the view up from its centre; when finished, the status bar takes the app's primary colour.
    private fun getTransitionAnimation(): Animation {
        // Scales from 1 to 36 on both axes around the view's own centre (pivot 0.5, 0.5 relative
        // to itself), so the small rounded transitionView grows outward from its middle. A new
        // Animation object is built on every call.
        return ScaleAnimation(
            1f, 36f, 1f, 36f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // transitionTo reads the same integer resource for its navigation delay, so the
            // navigate call lines up with the end of the scale.
            duration = resources.getInteger(R.integer.integer_CheckoutTransitionAnimationDuration).toLong()
            // Keeps the final 36x scale after the animation ends, instead of snapping the view
            // back to its original size before the next screen appears.
            fillAfter = true

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // Drops focus from whichever input in the container holds it as the transition
                    // begins.
                    binding.containerLayout.clearFocus()
                }

                override fun onAnimationRepeat(animation: Animation?) =  Unit

                override fun onAnimationEnd(animation: Animation?) {
                    // The system-bar flag is required for statusBarColor to take effect; the bar
                    // then matches the primary colour filling the screen at the end of the scale.
                    // setupView resets it to statusBarBackgroundColor when a view is set up again.
                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    activity?.window?.statusBarColor = appThemeHelper.primaryColor
                }
            })
        }
    }

    private val binding: FragmentCheckoutBinding
        get() = _binding!!

    private var checkoutDeliveryBlock: DotsCheckoutDeliveryBlock? = null

    /**
     * One adapter per chip list. Each is assigned in setupRecyclerViews, which runs before
     * setupObserving, so the collectors that call setItems find them initialised.
     */
    private lateinit var deliveryTypesAdapter: RendererRecyclerViewAdapter
    private lateinit var deliveryTimeAdapter: RendererRecyclerViewAdapter
    private lateinit var paymentTypeAdapter: RendererRecyclerViewAdapter
    private lateinit var tipTypesAdapter: RendererRecyclerViewAdapter
    private lateinit var tipValuesAdapter: RendererRecyclerViewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation happens in onBeforeViewCreated with no parent, and the binding's root becomes
        // the fragment view; the container argument is not used.
        onBeforeViewCreated()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists, so the cutlery count is in the
        // view model before the first checkout request in onStart.
        viewModel.setCutleryCount(arguments?.getInt(ARG_CUTLERY_COUNT))

        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses during a running transition are consumed without action;
                    // otherwise the fragment pops itself with navigateUp.
                    if (transitionStarted) return
                    findNavController().navigateUp()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: views and adapters must exist before setupObserving starts collecting,
        // since the collectors write straight into them. setupListeners comes last.
        setupView()
        setupRecyclerViews()
        setupObserving()
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, so returning from the address, payment or support screens reloads
        // the checkout data and triggers a fresh setData.
        viewModel.getCheckoutInfo()
    }

    private fun setupView() {
        paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)
        // The transition shape starts hidden in the primary colour; transitionTo rounds it and
        // makes it visible before scaling it.
        binding.transitionView.apply {
            setBackgroundColor(appThemeHelper.primaryColor)
            visibility = View.INVISIBLE
        }
        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.toolbar.setToolbarTitle(res.getString(R.string.checkout_title_toolbar))
        binding.checkoutLayout.layout.setBackgroundColor(appThemeHelper.backgroundColor)
        // The inputs share one inner id, so a restored text would land in every field: they are filled from the view model instead.
        binding.checkoutLayout.root.isSaveFromParentEnabled = false
        binding.layoutSkeleton.skeleton.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutSkeleton.buttonViewSkeleton.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.button.setButtonTitle(res.getString(R.string.checkout_btn))
        binding.checkoutLayout.layoutDelivery.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutTimeDelivery.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutUserInfo.containerUserData.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutPromo.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutCashbackInfo.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutPayment.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutTipsView.layoutTips.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutSummary.layoutSummary.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutEditAddress.inputFlat.setImage(R.drawable.ic_flat)
        binding.checkoutLayout.layoutEditAddress.inputFlat.setHint(res.getString(R.string.address_edit_flat))
        // The four address-detail inputs (flat, stage, room, table) are each capped at 10
        // characters. The address note below allows 200 characters over several lines.
        binding.checkoutLayout.layoutEditAddress.inputFlat.setMaxTextLength(10)

        binding.checkoutLayout.layoutEditAddress.inputStage.setImage(R.drawable.ic_stage)
        binding.checkoutLayout.layoutEditAddress.inputStage.setHint(res.getString(R.string.address_edit_stage))
        binding.checkoutLayout.layoutEditAddress.inputStage.setMaxTextLength(10)

        binding.checkoutLayout.layoutEditAddress.inputRoom.setImage(R.drawable.ic_flat)
        binding.checkoutLayout.layoutEditAddress.inputRoom.setHint(res.getString(R.string.address_edit_room))
        binding.checkoutLayout.layoutEditAddress.inputRoom.setMaxTextLength(10)

        binding.checkoutLayout.layoutEditAddress.inputTable.setImage(R.drawable.ic_table)
        binding.checkoutLayout.layoutEditAddress.inputTable.setHint(res.getString(R.string.address_edit_table))
        binding.checkoutLayout.layoutEditAddress.inputTable.setMaxTextLength(10)

        binding.checkoutLayout.layoutEditAddress.inputAddressNote.setImage(R.drawable.ic_note)
        binding.checkoutLayout.layoutEditAddress.inputAddressNote.setHint(res.getString(R.string.address_additional_note))
        binding.checkoutLayout.layoutEditAddress.inputAddressNote.setSingleLine(false)
        binding.checkoutLayout.layoutEditAddress.inputAddressNote.setMaxTextLength(200)

        // getDrawable can return null, in which case no start icon is set on the date row. The
        // same holds for the time icon below.
        val calendarIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_calendar)?.apply {
            setTint(appThemeHelper.mainTextColor)
        }
        binding.checkoutLayout.textOrderDate.setCompoundDrawablesRelativeWithIntrinsicBounds(calendarIcon, null, null, null)

        val timeIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_time)?.apply {
            setTint(appThemeHelper.mainTextColor)
        }
        binding.checkoutLayout.textOrderTime.setCompoundDrawablesRelativeWithIntrinsicBounds(timeIcon, null, null, null)
        binding.checkoutLayout.layoutUserInfo.inputName.setHint(res.getString(R.string.edit_text_hint_name))
        binding.checkoutLayout.layoutUserInfo.inputName.setImage(R.drawable.ic_profile)
        binding.checkoutLayout.layoutUserInfo.inputName.setMaxTextLength(100)
        binding.checkoutLayout.layoutUserInfo.inputPhone.setHint(res.getString(R.string.edit_text_hint_phone))
        binding.checkoutLayout.layoutUserInfo.inputPhone.setImage(R.drawable.ic_phone)
        binding.checkoutLayout.layoutUserInfo.inputQuantity.setHint(res.getString(R.string.edit_text_hint_people_count))
        binding.checkoutLayout.layoutUserInfo.inputQuantity.setImage(R.drawable.ic_quantity)
        // Three characters allow people counts up to 999. The text is forwarded unparsed through
        // onPeopleCountChanged.
        binding.checkoutLayout.layoutUserInfo.inputQuantity.setMaxTextLength(3)
        binding.checkoutLayout.layoutUserInfo.inputNote.setHint(res.getString(R.string.edit_text_hint_note))
        binding.checkoutLayout.layoutUserInfo.inputNote.setImage(R.drawable.ic_note)
        binding.checkoutLayout.layoutUserInfo.inputNote.setSingleLine(false)
        binding.checkoutLayout.layoutUserInfo.inputNote.setMaxTextLength(255)
        binding.checkoutLayout.inputChange.setHint(res.getString(R.string.edit_text_hint_chnage))
        binding.checkoutLayout.inputChange.setImage(R.drawable.ic_money)
        binding.checkoutLayout.inputChange.setSingleLine(true)
        binding.checkoutLayout.inputChange.setMaxTextLength(10)
        // The percentage hint and icon are only defaults. On each state setTipsData switches hint,
        // icon and max length: 4 for percent, 6 for amount.
        binding.checkoutLayout.layoutTipsView.inputTips.setHint(res.getString(R.string.checkout_enter_percentage))
        binding.checkoutLayout.layoutTipsView.inputTips.setImage(R.drawable.ic_sale)
        binding.checkoutLayout.layoutTipsView.inputTips.setSingleLine(true)
        binding.checkoutLayout.textDeliveryType.text = res.getString(R.string.checkout_delivery_type)
        binding.checkoutLayout.textDeliveryPriceTitle.text = res.getString(R.string.checkout_text_delivery_price)
        binding.checkoutLayout.textTimeDelivery.text = res.getString(R.string.checkout_time_delivery)
        binding.checkoutLayout.textUserData.text = res.getString(R.string.checkout_user_data)
        binding.checkoutLayout.textPromoCode.text = res.getString(R.string.checkout_promo_code)
        binding.checkoutLayout.textPromocodeApply.text = res.getString(R.string.general_apply)
        binding.checkoutLayout.textPromocodeCancel.text = res.getString(R.string.general_cancel)
        binding.checkoutLayout.textPromocodeApply.setTextColor(appThemeHelper.primaryColor)
        binding.checkoutLayout.textPromocodeCancel.setTextColor(appThemeHelper.primaryColor)
        binding.checkoutLayout.inputPromoCode.setHint(res.getString(R.string.edit_text_hint_promo_code))
        binding.checkoutLayout.inputPromoCode.setImage(R.drawable.ic_promocode)
        binding.checkoutLayout.inputPromoCode.hideDividerView()
        binding.checkoutLayout.inputPromoCode.setMaxTextLength(100)
        // The applied-promo field is a read-only label. setData shows either it or the editable
        // promo input, depending on whether a promocode is applied.
        binding.checkoutLayout.inputPromoCodeApplied.setImage(R.drawable.ic_promocode)
        binding.checkoutLayout.inputPromoCodeApplied.setText(res.getString(R.string.promocode_applied))
        binding.checkoutLayout.inputPromoCodeApplied.hideDividerView()
        binding.checkoutLayout.inputPromoCodeApplied.setEditTextEnabled(false)
        binding.checkoutLayout.textCashbackTitle.text = res.getString(R.string.checkout_cashback)
        binding.checkoutLayout.textCashbackApply.text = res.getString(R.string.general_apply)
        binding.checkoutLayout.textCashbackCancel.text = res.getString(R.string.general_cancel)
        binding.checkoutLayout.textCashbackApply.setTextColor(appThemeHelper.primaryColor)
        binding.checkoutLayout.textCashbackCancel.setTextColor(appThemeHelper.primaryColor)
        binding.checkoutLayout.inputCashback.setHint(res.getString(R.string.edit_text_hint_cashback))
        binding.checkoutLayout.textPaymentMethod.text = res.getString(R.string.checkout_payment_method)
        binding.checkoutLayout.textPayment.text = res.getString(R.string.checkout_payment)
        binding.checkoutLayout.layoutSummary.textCheckTitle.text = res.getString(R.string.checkout_check)
        binding.checkoutLayout.layoutSummary.textPriceDeliveryTitle.text = res.getString(R.string.checkout_price_delivery)
        binding.checkoutLayout.layoutSummary.textPricePromoTitle.text = res.getString(R.string.checkout_price_promo_code)
        binding.checkoutLayout.layoutSummary.textPriceCashbackTitle.text = res.getString(R.string.checkout_price_cashback)
        binding.checkoutLayout.layoutSummary.textPriceTaxesTitle.text = res.getString(R.string.checkout_price_taxes)
        binding.checkoutLayout.layoutSummary.textTotalPriceTitle.text = res.getString(R.string.checkout_total_price)
        binding.checkoutLayout.layoutSummary.textPriceTipsTitle.text = res.getString(R.string.checkout_price_tips)
        binding.loadingOverlay.apply {
            // Consume all touches so the views underneath can't be used while loading
            setOnTouchListener { v, _ ->
                v.performClick()
                // Returning true marks the touch as handled, which is what stops it reaching the
                // views underneath.
                true
            }
            // Hidden until startCheckoutButtonAnimation emits true.
            visibility = View.GONE
        }
        // Re-run on each view setup, so a status bar left in the primary colour by a finished
        // transition returns to the normal background colour when the user comes back here.
        activity?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        activity?.window?.apply { statusBarColor = appThemeHelper.statusBarBackgroundColor }
    }

    private fun setupRecyclerViews() {
        deliveryTypesAdapter = RendererRecyclerViewAdapter()
        deliveryTimeAdapter = RendererRecyclerViewAdapter()
        paymentTypeAdapter = RendererRecyclerViewAdapter()
        tipTypesAdapter = RendererRecyclerViewAdapter()
        tipValuesAdapter = RendererRecyclerViewAdapter()

       // The outer recyclers scroll vertically over composite items. Each composite holds an inner
       // recycler that the parent renderers switch to a flexbox or grid layout.
       binding.checkoutLayout.deliveryRecyclerview.layoutManager = LinearLayoutManager(requireContext())
       binding.checkoutLayout.deliveryRecyclerview.adapter = deliveryTypesAdapter
       binding.checkoutLayout.timeRecyclerview.layoutManager = LinearLayoutManager(requireContext())
       binding.checkoutLayout.timeRecyclerview.adapter = deliveryTimeAdapter
       binding.checkoutLayout.paymentRecyclerview.layoutManager = LinearLayoutManager(requireContext())
       binding.checkoutLayout.paymentRecyclerview.adapter = paymentTypeAdapter
       binding.checkoutLayout.layoutTipsView.tipTypesRecyclerview.layoutManager = LinearLayoutManager(requireContext())
       binding.checkoutLayout.layoutTipsView.tipTypesRecyclerview.adapter = tipTypesAdapter
       binding.checkoutLayout.layoutTipsView.tipValuesRecyclerview.layoutManager = LinearLayoutManager(requireContext())
       binding.checkoutLayout.layoutTipsView.tipValuesRecyclerview.adapter = tipValuesAdapter

        // Each adapter gets a CompositeViewRenderer for FiltersCompositeModel with a child
        // renderer for the item model. The lists passed to setItems are therefore
        // FiltersCompositeModel wrappers whose items become chips in the inner recycler;
        // setTipsData relies on this when it flattens items.
        deliveryTypesAdapter.registerRenderer(createParentDeliveryTypesRenderer().registerRenderer(createDeliveryTypesRenderer()))
        deliveryTimeAdapter.registerRenderer(createParentDeliveryTimesRenderer().registerRenderer(createDeliveryTimeTypesRenderer()))
        paymentTypeAdapter.registerRenderer(createParentPaymentTypesRenderer().registerRenderer(createPaymentTypesRenderer()))
        tipTypesAdapter.registerRenderer(createParentTipTypesRenderer().registerRenderer(createTipTypesRenderer()))
        tipValuesAdapter.registerRenderer(createParentTipValuesRenderer().registerRenderer(createTipValuesRenderer()))

    }

    private fun onBeforeViewCreated() {
        // Inflated from the fragment's own layoutInflater with no parent; onCreateView returns its
        // root.
        _binding = FragmentCheckoutBinding.inflate(layoutInflater)
    }

    private fun setupListeners() {
        // Toolbar back navigates up directly, without the transitionStarted check that guards the
        // system back press.
        binding.toolbar.setOnBackClick {
            findNavController().navigateUp()
        }

        // Promo edits reach the view model whether or not shouldTrackTextUpdates is set. Apply
        // appears only for text with a non-whitespace character, so "  " keeps it hidden.
        binding.checkoutLayout.inputPromoCode.setAddTextChangedListener {
            viewModel.onPromocodeChanged(it)
            binding.checkoutLayout.textPromocodeApply.visibility = if (it.isNotBlank()) View.VISIBLE else View.GONE
        }

        binding.checkoutLayout.textPromocodeApply.setOnClickListener {
            // Sends the text as typed at click time. Hiding the keyboard makes the keyboard toggle
            // listener show the order button again.
            viewModel.onApplyPromocodeClicked(binding.checkoutLayout.inputPromoCode.text)
            binding.checkoutLayout.inputPromoCode.hideKeyboard()
            binding.checkoutLayout.inputPromoCode.clearFocus()
        }

        binding.checkoutLayout.textPromocodeCancel.setOnClickListener {
            // The view model drops the promocode first, then the input is emptied, so the next
            // state shows the editable promo layout with an empty field.
            viewModel.onUndoPromocodeClicked()
            binding.checkoutLayout.inputPromoCode.clear()
            binding.checkoutLayout.inputPromoCode.hideKeyboard()
            binding.checkoutLayout.inputPromoCode.clearFocus()
        }


        // Cashback typing never reaches the view model. It only decides whether Apply shows and,
        // through setCashbackApplyBtnColor, whether Apply is enabled and coloured.
        binding.checkoutLayout.inputCashback.setAddTextChangedListener {
            binding.checkoutLayout.textCashbackApply.visibility = if (it.isNotBlank()) View.VISIBLE else View.GONE
            setCashbackApplyBtnColor(it)
        }
        binding.checkoutLayout.textCashbackApply.setOnClickListener {
            val cashback = binding.checkoutLayout.inputCashback.text.toDoubleOrNull() ?: return@setOnClickListener
            viewModel.onApplyCashbackClicked(cashback)
            binding.checkoutLayout.inputCashback.clear()
            binding.checkoutLayout.inputCashback.hideKeyboard()
            binding.checkoutLayout.inputCashback.clearFocus()
        }

        binding.checkoutLayout.textCashbackCancel.setOnClickListener {
            viewModel.onUndoCashbackClicked()
            binding.checkoutLayout.inputCashback.clear()
            binding.checkoutLayout.inputCashback.hideKeyboard()
            binding.checkoutLayout.inputCashback.clearFocus()
        }

        // These listeners and those below forward edits only while shouldTrackTextUpdates is true,
        // so fillFields and the address picker can set text without echoing it back.
        binding.checkoutLayout.layoutUserInfo.apply {
            inputName.setAddTextChangedListener {
                if (shouldTrackTextUpdates)
                    viewModel.onUsernameTextChanged(it)
            }
            inputNote.setAddTextChangedListener {
                if (shouldTrackTextUpdates)
                    viewModel.onNoteChanged(it)
            }
        }

        binding.checkoutLayout.inputChange.setAddTextChangedListener {
            if (shouldTrackTextUpdates)
                viewModel.onChangeChanged(it)
        }

        binding.checkoutLayout.layoutTipsView.inputTips.setAddTextChangedListener {
            if (shouldTrackTextUpdates)
                viewModel.onCustomTipValueChanged(it)
        }

        binding.checkoutLayout.layoutUserInfo.inputQuantity.setAddTextChangedListener {
            if (shouldTrackTextUpdates)
                viewModel.onPeopleCountChanged(it)
        }

        binding.checkoutLayout.layoutEditAddress.apply {
            inputStage.setAddTextChangedListener {
                if (shouldTrackTextUpdates)
                    viewModel.onStageTextChanged(it)
            }

            inputFlat.setAddTextChangedListener {
                if (shouldTrackTextUpdates)
                    viewModel.onFlatTextChanged(it)
            }

            inputAddressNote.setAddTextChangedListener {
                if (shouldTrackTextUpdates)
                    viewModel.onAddressNoteChanged(it)
            }

            inputRoom.setAddTextChangedListener {
                if (shouldTrackTextUpdates)
                    viewModel.onRoomNumberTextChanged(it)
            }

            inputTable.setAddTextChangedListener {
                if (shouldTrackTextUpdates)
                    viewModel.onTableNumberTextChanged(it)
            }
        }


        // The view model gets both the bare digits and the masked text
        binding.checkoutLayout.layoutUserInfo.inputPhone.setAddTextChangedListener {
            // A null result from removeExtraCharsFromPhone is sent as an empty string. The masked
            // text goes separately to onMaskedPhoneChanged.
            if (shouldTrackTextUpdates) {
                viewModel.onPhoneChanged(removeExtraCharsFromPhone(it) ?: "")
                viewModel.onMaskedPhoneChanged(it)
            }
        }

        binding.checkoutLayout.imgCashback.setOnClickListener {
            viewModel.onCashbackInfoClicked()
        }



        // Reads the last state. When a weight-item warning is due, the order is confirmed only
        // from the popup's positive button; otherwise the click confirms directly.
        binding.button.onClick = {
            if (state.detailsState.shouldShowWeightItemPopup)
                showWeightItemPopup(state.paymentState.isOnlinePaymentSelected)
            else
                viewModel.onConfirmOrderClicked()
        }
        // Only a true flag calls phoneConfirmed. getBoolean returns false when the key is missing,
        // so nothing happens then.
        setFragmentResultListener(CONFIRM_KEY) { _, data ->
            if (data.getBoolean("data_key"))
                viewModel.phoneConfirmed()
        }
        // Any address result re-enables text tracking, even one without an address. Only a
        // non-null UserAddress reaches newAddressCreated.
        setFragmentResultListener(ADD_ADDRESS_KEY) { _, data ->
            shouldTrackTextUpdates = true
            val address = data.getSerializable("data_key_address") as UserAddress?
            if (address != null)
                viewModel.newAddressCreated(address)

        }
        // Hide the order button while the soft keyboard is open
        KeyboardUtils.addKeyboardToggleListener(requireActivity(), object : KeyboardUtils.SoftKeyboardToggleListener {
            override fun onToggleSoftKeyboard(isVisible: Boolean) {
                if (binding.button == null) return
                binding.button.apply {
                    // On keyboard show the button becomes GONE straight away. On hide it turns
                    // VISIBLE and its alpha animates back to 1.
                    animate().alpha(if (isVisible) 0f else 1f)
                    visibility = if (isVisible) View.GONE else View.VISIBLE
                }
            }

        })

    }

    /**
     * For online payment the extra warning text is appended after a blank line. Confirm dismisses
     * and confirms the order; Cancel only dismisses.
     */
    private fun showWeightItemPopup(isOnlinePaymentSelected: Boolean) {
        val message = res.getString(R.string.order_alert_weight_msg)
        BaseDialogFragment(
            context = requireContext(),
            title = res.getString(R.string.order_alert_weight_title),
            message = if (isOnlinePaymentSelected)
                message + "\n\n" + res.getString(R.string.order_alert_weight_msg_more)
            else
                message,
            positiveText = res.getString(R.string.general_confirm),
            negativeText = res.getString(R.string.general_cancel),
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                viewModel.onConfirmOrderClicked()
            },
            negativeListener = { dialog, _ -> dialog.dismiss() }
        ).show()
    }

    // Colours and enables the cashback apply button depending on whether the entered
    // amount lies within the allowed cashback limits.
    private fun setCashbackApplyBtnColor(amount: String) {
        try {
            val amountValue = amount.toDouble()

            // Baseline check, used when only a minimum applies. With a minimum of 5 and no caps, 5
            // passes and 4.99 fails.
            var isMinCashbackMet = amountValue >= state.cashbackState.minCashbackAmount
            // Both caps set: the cap is the smaller of the fixed maximum and the percent of the
            // total. Example: total 200 at 10% gives 20 and the fixed maximum is 50, so the cap is
            // 20; with minimum 5, 15 passes and 25 fails.
            if (state.cashbackState.maxCashbackAmount > 0 && state.cashbackState.maxCashbackPercent > 0) {
                val maxCashVal = (state.cashbackState.totalAmount * state.cashbackState.maxCashbackPercent / 100).toDouble()
                val maxAmount = if (state.cashbackState.maxCashbackAmount > maxCashVal) {
                    maxCashVal
                } else {
                    state.cashbackState.maxCashbackAmount
                }
                isMinCashbackMet = (amountValue >= state.cashbackState.minCashbackAmount) && amountValue <= maxAmount.toDouble()
            } else if (state.cashbackState.maxCashbackAmount > 0 && state.cashbackState.maxCashbackPercent == 0.0) {
                isMinCashbackMet = (amountValue >= state.cashbackState.minCashbackAmount) && amountValue <= state.cashbackState.maxCashbackAmount
            } else if (state.cashbackState.maxCashbackAmount == 0.0 && state.cashbackState.maxCashbackPercent > 0) {
                val maxCashVal = (state.cashbackState.totalAmount * state.cashbackState.maxCashbackPercent / 100).toDouble()
                isMinCashbackMet = (amountValue >= state.cashbackState.minCashbackAmount) && amountValue <= maxCashVal
            } else if (state.cashbackState.minCashbackAmount == 0.0 && state.cashbackState.maxCashbackAmount == 0.0 && state.cashbackState.maxCashbackPercent == 0.0) {
                isMinCashbackMet = true
            }

            // A zero total blocks applying cashback whatever the limits say.
            if (state.cashbackState.totalAmount == 0.0) isMinCashbackMet = false

            // Checked in order: cashback not debitable, empty input, then the limit result. Only a
            // passing limit gives the enabled primary colour.
            val (color, isEnabled) =
                if (!state.cashbackState.isCashbackAvailableToDebit) {
                    appThemeHelper.lightGreyColor to false
                }
                else if (amount.isEmpty()) {
                    appThemeHelper.lightGreyColor to false
                }
                else if (isMinCashbackMet) {
                    // active state
                    appThemeHelper.primaryColor to true
                }
                else {
                    // inactive state
                    appThemeHelper.lightGreyColor to false
                }

            binding.checkoutLayout.textCashbackApply.apply {
                setTextColor(color)
                this.isEnabled = isEnabled
            }
        }
        catch (fw: Exception) {
        }
    }

    // Subscribes the screen to the view model's flows for the lifetime of the view.
    private fun setupObserving(){
        // Data states go to setData. Error states fade the content in over the skeleton in 500 ms,
        // re-enable back navigation and show the error dialog. On every emission the progress view
        // and order button follow whether the state is Loading. All collectors here run in the
        // view lifecycle scope, so they stop with the view and restart for the next one.
        viewModel.viewState
            .onEach { viewState ->
                when(viewState){
                    is ViewState.Data -> {
                        setData(viewState.data)
                    }
                    is ViewState.Error -> {
                        animateLayoutVisibility(500L)
                        transitionStarted = false
                        showErrorDialog(viewState.error)
                    }
                    else -> Unit
                }

                binding.progressLayout.visibility = if(viewState is ViewState.Loading) View.VISIBLE else View.GONE
                binding.button.setButtonEnabled(viewState !is ViewState.Loading)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The flow is reset to null after showing, so collecting it again for a recreated view
        // doesn't repeat the dialog. showPopup ignores the null emission.
        viewModel.popupData
            .onEach {
                showPopup(it)
                viewModel.popupData.value = null
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Only true shows the alert, which sets the flag back to false itself.
        viewModel.showInfoPopup
            .onEach {
                if(it){
                    transitionStarted = false
                    showCheckoutInfoErrorAlert()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.showNoDeliveryTypesPopup
            .onEach {
                if(it){
                    transitionStarted = false
                    showEmptyDeliveryTypesErrorAlert()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each emitted list goes to showError, which ignores an empty list.
        viewModel.errorsList
            .onEach {
                showError(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A null value means no alert is pending.
        viewModel.minTipsAmountAlertValue
            .onEach {
                it?.let { showMinTipsAlert(it) }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // fieldsData fills the inputs, then turns text tracking on.
        viewModel.fieldsData
            .onEach {
                fillFields(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A null response is ignored inside resolveNavigation.
        viewModel.orderResponseData
            .onEach {
                resolveNavigation(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.confirmPhone
            .onEach {
                // Shown only when the first value is non-empty. The second value is asserted
                // non-null, and resolveSupportNavigation is handed to the sheet as its callback.
                if(!it?.first.isNullOrEmpty()){
                    val bottomSheet = PhoneConfirmBottomFragment(it?.first!!, it.second!!, ::resolveSupportNavigation)
                    bottomSheet.show(parentFragmentManager, bottomSheet.tag)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.cashbackInfo
            .onEach {
                // The first value is formatted as the amount inside the info text, and the second
                // is passed through to the details sheet. The analytics event is logged each time
                // the sheet opens.
                if(it != null){
                    analyticManager.logEvent(AnalyticEvent.OnCashbackInfoOnCheckoutClick)
                    val cashbackInfo = convertDoubleToStringWithPoint(it.first)
                    val text = res.getString(live.dots.R.string.cashback_info_amount, cashbackInfo)
                    val bottomSheet = DetailsBottomFragment(text, it.second)
                    bottomSheet.show(parentFragmentManager, bottomSheet.tag)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // true marks a transition as started and raises the touch-blocking overlay. false only
        // lowers the overlay, leaving transitionStarted for errors, popups or navigation to reset.
        viewModel.startCheckoutButtonAnimation
            .onEach { startAnim ->
                binding.button.animateButton(startAnim)

                if(startAnim){
                    transitionStarted = true
                    binding.loadingOverlay.visibility = View.VISIBLE
                } else{
                    binding.loadingOverlay.visibility = View.GONE
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Tip sums from the view model update the sum row separately from full state emissions.
        viewModel.tipsAmount
            .onEach {
                setTipsAmount(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * With no support phone, the chat bot flag picks the messengers screen or the support screen,
     * navigating without animation. With a phone, ACTION_DIAL opens the dialer with the number
     * filled in but does not place the call.
     */
    fun resolveSupportNavigation(supportPhone: String?) {
        if (supportPhone.isNullOrEmpty()) {
            if (viewModel.isChatBotEnabled.value) {
                transitionTo(R.id.checkoutFragment_toMessengersFragment, false)
            } else {
                transitionTo(R.id.checkoutFragment_toSupportFragment, false)
            }
        } else {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:${supportPhone}")
            }
            startActivity(intent)
        }
    }

    /**
     * OK leaves checkout through navigateUp. The flag is reset right after show, not when the
     * dialog closes, so a later true can show the alert again.
     */
    private fun showCheckoutInfoErrorAlert() {
        BaseDialogFragment(
            requireContext(),
            title = res.getString(R.string.general_oops),
            message = res.getString(R.string.invalid_checkout_info_msg),
            positiveText = res.getString(R.string.general_ok),
            negativeText = null,
            positiveListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                findNavController().navigateUp()
            },
            negativeListener = null
        ).show()

        viewModel.showInfoPopup.value = false
    }

    /**
     * The positive button clicks the address row, which opens whichever address picker
     * setDeliveryData last attached.
     */
    private fun showEmptyDeliveryTypesErrorAlert() {
        BaseDialogFragment(
            requireContext(),
            title = res.getString(R.string.delivery_unavailable),
            message = res.getString(R.string.out_of_delivery_zone_description),
            positiveText = res.getString(R.string.alert_address_unavailable_neg_btn),
            negativeText = res.getString(R.string.general_close),
            positiveListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                binding.checkoutLayout.layoutEditAddress.layoutAddress.performClick()
            },
            negativeListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
        ).show()

        viewModel.showNoDeliveryTypesPopup.value = false
    }

    /**
     * Without payment data the order needs no payment step, and the transition animates only while
     * the fragment is visible. Otherwise the integration type and provider decide the payment
     * route.
     */
    private fun resolveNavigation(orderData: Pair<String, OnlinePaymentData?>?) {
        orderData ?: return

        if (orderData.second == null) {
            transitionTo(R.id.checkoutFragment_toOrderCompleteFragment, isVisible)
        } else {
            // Webview integration passes the payment data as "payment_data" to the web payment
            // screen, without animation.
            if (viewModel.onlinePaymentIntegrationType == "webview") {
                transitionTo(
                    R.id.checkoutFragment_toPaymentWebviewFragment,
                    animated = false,
                    bundle = bundleOf("payment_data" to orderData.second)
                )
            } else {
                // For the Stripe provider, the payment token serves as the intent client secret
                // and the provider's publishable key, asserted non-null, configures the SDK. The
                // sheet is then presented.
                if (orderData.second!!.provider.type == "stripe") {
                    paymentIntentClientSecret = orderData.second!!.token

                    PaymentConfiguration.init(requireContext(), orderData.second!!.provider.data.publishable_key!!)
                    presentPaymentSheet()
                } else {
                    // Any other provider opens the payment method screen with the same
                    // "payment_data" argument.
                    transitionTo(
                        R.id.checkoutFragment_toPaymentMethodFragment,
                        animated = false,
                        bundle = bundleOf("payment_data" to orderData.second)
                    )
                }
            }
        }
    }

    private fun presentPaymentSheet() {
        // The merchant name shown in the sheet is the app's label. Google Pay runs in the
        // production environment with the view model's country code, and delayed payment methods
        // are allowed.
        val configuration = PaymentSheet.Configuration(
            merchantDisplayName = requireContext().applicationInfo.loadLabel(requireContext().packageManager).toString(),
            googlePay = PaymentSheet.GooglePayConfiguration(
                environment = PaymentSheet.GooglePayConfiguration.Environment.Production,
                countryCode = viewModel.countryCode
            ),
            allowsDelayedPaymentMethods = true
        )

        paymentSheet.presentWithPaymentIntent(
            paymentIntentClientSecret,
            configuration = configuration
        )
    }

    /**
     * Canceled offers to retry or go to active orders; Failed shows the error's message or a
     * default one; Completed opens order complete. These navigations call the controller directly,
     * so they store no pending destination for onResume.
     */
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        when (paymentSheetResult) {
            is PaymentSheetResult.Canceled -> {
                BaseDialogFragment(
                    requireContext(),
                    title = res.getString(R.string.order_pay_alert_title),
                    message = res.getString(R.string.order_pay_alert_msg),
                    positiveText = res.getString(R.string.order_pay_alert_pay),
                    negativeText = res.getString(R.string.order_pay_alert_back),
                    positiveListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        // The retry presents the same client secret with a configuration that
                        // carries no Google Pay settings.
                        paymentSheet.presentWithPaymentIntent(
                            paymentIntentClientSecret,
                            PaymentSheet.Configuration("Test", allowsDelayedPaymentMethods = true)
                        )
                    },
                    negativeListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        // Declining to pay goes to the active orders screen.
                        findNavController().navigate(R.id.checkoutFragment_toActiveOrdersFragment)
                    }
                ).show()
            }

            is PaymentSheetResult.Failed -> {
                BaseDialogFragment(requireContext(),
                    title = res.getString(R.string.general_oops),
                    message = paymentSheetResult.error.localizedMessage ?: res.getString(R.string.general_alert_default_error_msg),
                    positiveText = res.getString(R.string.general_ok),
                    negativeText = null,
                    positiveListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    },
                    negativeListener = null
                ).show()
            }

            is PaymentSheetResult.Completed -> {
                // Copies the active-orders flag from this fragment's arguments, false when absent,
                // and marks the arrival as coming from online payment.
                val isFromActiveOrders = arguments?.getBoolean("arg_is_from_active_orders") ?: false
                findNavController().navigate(
                    R.id.checkoutFragment_toOrderCompleteFragment,
                    bundleOf(
                        "arg_is_from_active_orders" to isFromActiveOrders,
                        "arg_is_from_online_payment" to true
                    )
                )
            }
        }
    }

    /**
     * Null data is ignored. The phone mask is installed before the phone text is set, so the
     * masked listener formats that text.
     */
    private fun fillFields(fieldsData: FieldsData?) {
        fieldsData ?: return
        setPhoneMask(fieldsData.phoneMask)
        binding.checkoutLayout.layoutUserInfo.inputName.setText(fieldsData.name)
        binding.checkoutLayout.layoutUserInfo.inputPhone.setText(fieldsData.phone)
        binding.checkoutLayout.layoutUserInfo.inputNote.setText(fieldsData.note)
        binding.checkoutLayout.layoutUserInfo.inputNote.visibility = View.VISIBLE
        binding.checkoutLayout.layoutUserInfo.inputQuantity.setText(fieldsData.peopleCount)
        binding.checkoutLayout.layoutEditAddress.inputStage.setText(fieldsData.stage)
        binding.checkoutLayout.layoutEditAddress.inputFlat.setText(fieldsData.flat)
        binding.checkoutLayout.layoutEditAddress.inputRoom.setText(fieldsData.roomNumber)
        binding.checkoutLayout.layoutEditAddress.inputTable.setText(fieldsData.tableNumber)
        binding.checkoutLayout.inputChange.setText(fieldsData.change)
        binding.checkoutLayout.layoutEditAddress.inputAddressNote.setText(fieldsData.addressNote)

        // The custom tip is normalised through Double: "5" appears as "5.0", and a non-numeric
        // value clears the field. A null value leaves the field untouched.
        fieldsData.customTipsValue?.let {
            val customTips = it.toDoubleOrNull()
            binding.checkoutLayout.layoutTipsView.inputTips.setText(customTips?.toString() ?: "")
        }

        // Tracking is turned on only after every field is filled, so when it was off, these
        // setText calls don't travel back to the view model.
        shouldTrackTextUpdates = true
    }

    /**
     * An empty list does nothing. Otherwise each error marks its field and scrolls: user-info
     * fields to 20 px above the user data title, address fields to the top, tip fields to 20 px
     * above the tips title. The empty-fields alert follows the loop.
     */
    private fun showError(checkoutErrorModels: List<CheckoutErrorModel>) {
        if (checkoutErrorModels.isEmpty()) return

        for (checkoutError in checkoutErrorModels) {
            when (checkoutError.field) {
                NAME -> {
                    binding.checkoutLayout.layoutUserInfo.inputName.showError()
                    scrollToEmptyField(binding.checkoutLayout.textUserData.top - 20)
                }

                PHONE -> {
                    binding.checkoutLayout.layoutUserInfo.inputPhone.showError()
                    scrollToEmptyField(binding.checkoutLayout.textUserData.top - 20)
                }

                PEOPLE_COUNT -> {
                    binding.checkoutLayout.layoutUserInfo.inputQuantity.showError()
                    scrollToEmptyField(binding.checkoutLayout.textUserData.top - 20)
                }

                TABLE_NUMBER -> {
                    binding.checkoutLayout.layoutEditAddress.inputTable.showError()
                    scrollToEmptyField(0)
                }

                ROOM_NUMBER -> {
                    binding.checkoutLayout.layoutEditAddress.inputRoom.showError()
                    scrollToEmptyField(0)
                }

                USER_ADDRESS -> {
                    // The address row has no error state of its own, so the icon and divider turn
                    // red. The picker choice handlers restore their normal colours.
                    binding.checkoutLayout.layoutEditAddress.imgAddress.imageTintList = ColorStateList.valueOf(appThemeHelper.redColor)
                    binding.checkoutLayout.layoutEditAddress.dividerView.setBackgroundColor(appThemeHelper.redColor)
                    scrollToEmptyField(0)
                }

                FLAT -> {
                    binding.checkoutLayout.layoutEditAddress.inputFlat.showError()
                    scrollToEmptyField(0)
                }

                STAGE -> {
                    binding.checkoutLayout.layoutEditAddress.inputStage.showError()
                    scrollToEmptyField(0)
                }

                CUSTOM_TIP_VALUE -> {
                    binding.checkoutLayout.layoutTipsView.inputTips.showError()
                    scrollToEmptyField(binding.checkoutLayout.textTips.top - 20)
                }

                MIN_TIP_VALUE -> {
                    binding.checkoutLayout.layoutTipsView.inputTips.showError()
                    scrollToEmptyField(binding.checkoutLayout.textTips.top - 20)
                    // A minimum-tip error stops processing here. Later errors aren't marked and
                    // the empty-fields alert is skipped.
                    return
                }

                null -> {}
            }
        }

        showEmptyFieldAlert()
    }

    private fun showEmptyFieldAlert() {
        BaseDialogFragment(
            requireContext(),
            title = res.getString(R.string.general_oops),
            message = res.getString(R.string.general_alert_empty_fields_msg),
            positiveText = res.getString(R.string.general_close),
            negativeText = null,
            positiveListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            },
            negativeListener = null
        ).show()
    }

    private fun showMinTipsAlert(minimalTipsValue: String) {
        val message = res.getString(R.string.checkout_min_alert_message)
        // The minimum tip value is inserted into the resource's format placeholder.
        val finalMessage = String.format(message, minimalTipsValue)

        BaseDialogFragment(
            requireContext(),
            title = res.getString(R.string.general_oops),
            message = finalMessage,
            positiveText = res.getString(R.string.general_close),
            negativeText = null,
            positiveListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            },
            negativeListener = null
        ).show()
    }

    private fun scrollToEmptyField(top: Int) {
        // Animates the content's scrollY to the given offset over 300 ms; 0 scrolls to the top.
        ViewPropertyObjectAnimator.animate(binding.checkoutLayout.layout)
            .scrollY(top)
            .setDuration(300)
            .start()
    }

    private fun showPopup(popupData: CheckoutPopupData?) {
        // Null popup data is ignored.
        popupData ?: return
        BaseDialogFragment(
            requireContext(),
            title = popupData.title,
            message =  popupData.message,
            positiveText = res.getString(R.string.general_close),
            negativeText = null,
            positiveListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            },
            negativeListener = null
        ).show()
    }

    private fun setData(viewState: CheckoutViewState) {
        // Stored before the section setters run, so anything they trigger that reads state sees
        // this one.
        state = viewState

        setDeliveryData(viewState.deliveryState)
        setDeliveryTimeData(viewState.deliveryTimeState)
        setCashbackData(viewState.cashbackState)
        setPaymentData(viewState.paymentState)
        setTipsData(viewState.tipsState)
        setPricesData(viewState.pricesState)

        // People count shows only when the state asks for it and the cutlery A/B test isn't
        // running.
        binding.checkoutLayout.layoutUserInfo.inputQuantity.isVisible =
            viewState.userState.shouldShowPeopleCountField && !viewModel.isCutleryAbTestRunning
        // Exactly one of the two promo layouts is visible, decided by whether a promocode is
        // applied.
        binding.checkoutLayout.layoutPromocodeApply.isVisible = !viewState.userState.isPromocodeApplied
        binding.checkoutLayout.layoutPromocodeApplied.isVisible = viewState.userState.isPromocodeApplied

        binding.checkoutLayout.inputPromoCodeApplied.setText(res.getString(R.string.promocode_applied))
        binding.checkoutLayout.textPromocodeCancel.isVisible = viewState.userState.isPromocodeApplied

        // The promo input is refilled from the view model's details on every state.
        binding.checkoutLayout.inputPromoCode.setText(viewState.detailsState.promocode)

        // Runs after the section setters, so appearance settings such as the tips description and
        // change-field visibility override what those setters chose.
        setupAppearance()

        if (isFirstScreenLaunch) {
            isFirstScreenLaunch = false
            animateLayoutVisibility(500L)
        } else {
            animateLayoutVisibility(0)
        }

        // Re-apply the note texts once the delay has passed
        runAfterDelay(500L) {
            // The delay can outlive the fragment; after removal the callback returns before
            // touching any views.
            if (!isAdded) return@runAfterDelay
            binding.checkoutLayout.layoutEditAddress.inputAddressNote.setText(binding.checkoutLayout.layoutEditAddress.inputAddressNote.text)
            binding.checkoutLayout.layoutUserInfo.inputNote.setText(binding.checkoutLayout.layoutUserInfo.inputNote.text)
        }
    }

    // Orders the checkout sections and their informer blocks as the appearance config lists them,
    // and hides the sections the config leaves out.
    private fun setupAppearance() {
        // With a non-empty list, each entry's section is detached and re-added at the entry's
        // index, so list order becomes container order. "informer" entries insert standalone
        // blocks, and types missing from the list are hidden. An empty list hides all eight
        // sections.
        if (viewModel.appearance.isNotEmpty() == true) {

            // A set of received types, so duplicate entries count once when working out which
            // sections to hide.
            val receivedBlocks = viewModel.appearance?.map { it.type }?.toSet() ?: emptySet()

            viewModel.appearance?.forEachIndexed { index, appearance ->

                when (appearance.type) {

                    "prices" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPricesSection

                        // Removing first keeps addView from failing on a view that already has a
                        // parent, and lets the section land exactly at index. For example,
                        // appearance [payments, delivery] places payments at 0 and delivery at 1.
                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCheckoutPricesSection)

                        val informerBlock = DotsInformerBlock(context = requireContext())
                        appearance.informer?.let {
                            if (it.enabled == true) {
                                informerBlock.configure(it)
                                informerBlock.tag = appearance.type + "Informer"
                                // allViews covers the summary layout and every descendant. On
                                // later setData calls the tag is found, so the freshly built
                                // informer is dropped rather than stacked.
                                if (!binding.checkoutLayout.layoutSummary.layoutSummary.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutSummary.layoutSummary.addView(informerBlock, 0)
                                }
                            }
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)

                        // The price rows inside the summary follow the order of the configured
                        // fields.
                        appearance.data?.fields?.let { sortPricesFields(it) }
                    }

                    "userInfo" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutUserInfoSection

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCheckoutUserInfoSection)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        // An enabled informer goes first in the user info root, so the fields are
                        // sorted with an offset of 1 to stay below it. Otherwise no offset is
                        // used.
                        appearance.informer?.let {
                            if (it.enabled) {
                                informerBlock.configure(it)

                                informerBlock.tag = appearance.type + "Informer"

                                if (!binding.checkoutLayout.layoutUserInfo.containerUserData.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutUserInfo.root.addView(informerBlock, 0)
                                }

                                appearance.data?.fields?.let { sortUserInfoFields(1, it) }
                            } else {
                                appearance.data?.fields?.let { sortUserInfoFields(fields = it) }
                            }
                        } ?: run {
                            appearance.data?.fields?.let { sortUserInfoFields(fields = it) }
                        }

                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)
                    }

                    "tips" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutTipsSection

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCheckoutTipsSection)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled) {
                                informerBlock.configure(it)

                                informerBlock.tag = appearance.type + "Informer"

                                if (!binding.checkoutLayout.layoutTipsView.layoutTips.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutTipsView.root.addView(informerBlock, 0)
                                }
                            }
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)

                        // setTipsData already set this from the state description; here the
                        // configured text hint overrides it.
                        binding.checkoutLayout.layoutTipsView.textTipsDescription.isVisible =
                            !appearance.data?.textHint.isNullOrEmpty()
                    }

                    "informer" -> {
                        val informerBlock = DotsInformerBlock(context = requireContext())

                        // Standalone informers apply only when "android" is listed in platforms
                        // and the informer is enabled. The layout's own informer section is then
                        // removed, and a generated block tagged "informer" is added at the entry's
                        // index once.
                        if (appearance.platforms.contains("android")) {
                            appearance.informer?.let {
                                if (it.enabled) {

                                    informerBlock.configure(it)

                                    informerBlock.tag = appearance.type
                                    binding.checkoutLayout.layoutCheckoutContainer.removeView(
                                        binding.checkoutLayout.layoutCheckoutInformerSection
                                    )

                                    if (!binding.checkoutLayout.layoutCheckoutContainer.allViews.map { it.tag }
                                            .contains(appearance.type)) {
                                        binding.checkoutLayout.layoutCheckoutContainer.addView(
                                            informerBlock,
                                            index
                                        )
                                    }
                                }
                            }
                        }
                    }

                    "cashback" -> {
                        val layout = binding.checkoutLayout.layoutCashback

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCashback)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled == true) {
                                informerBlock.configure(it)
                                informerBlock.tag = appearance.type + "Informer"
                                if (!binding.checkoutLayout.layoutCashbackInfo.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutCashbackInfo.addView(informerBlock, 0)
                                }
                            }
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)
                    }

                    "delivery" -> {
                        val layout = binding.checkoutLayout.layoutDeliveryContainer

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutDeliveryContainer)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled == true) {
                                informerBlock.configure(it)
                                informerBlock.tag = appearance.type + "Informer"
                                if (!binding.checkoutLayout.layoutDelivery.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutDelivery.addView(informerBlock, 0)
                                }
                            }
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)
                    }

                    "deliveryTimeTypes" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutDeliveryTimeSection

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCheckoutDeliveryTimeSection)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled == true) {
                                informerBlock.configure(it)
                                informerBlock.tag = appearance.type + "Informer"
                                if (!binding.checkoutLayout.layoutTimeDelivery.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutTimeDelivery.addView(informerBlock, 0)
                                }
                            }
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)
                    }

                    "payments" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPaymentSection

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCheckoutPaymentSection)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled == true) {
                                informerBlock.configure(it)
                                informerBlock.tag = appearance.type + "Informer"
                                if (!binding.checkoutLayout.layoutPayment.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutPayment.addView(informerBlock, 0)
                                }
                            }
                        }

                        // When restFieldEnabled is set, the change input shows only if it is true,
                        // payment type 1 is selected and the remote config flag is on. When it is
                        // null, the visibility chosen by setPaymentData stays.
                        appearance.data?.restFieldEnabled?.let { needChange ->
                            binding.checkoutLayout.inputChange.isVisible =
                                needChange == true && viewModel.selectedPaymentType == 1
                                        && FirebaseRemoteConfig.getInstance()
                                    .getBoolean("shouldShowChangeField")
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)
                    }

                    "promoCode" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPromoCodeSection

                        binding.checkoutLayout.layoutCheckoutContainer.removeView(binding.checkoutLayout.layoutCheckoutPromoCodeSection)

                        val informerBlock = DotsInformerBlock(context = requireContext())

                        appearance.informer?.let {
                            if (it.enabled == true) {
                                informerBlock.configure(it)
                                informerBlock.tag = appearance.type + "Informer"
                                if (!binding.checkoutLayout.layoutPromo.allViews.map { it.tag }
                                        .contains(appearance.type + "Informer")) {
                                    binding.checkoutLayout.layoutPromo.addView(informerBlock, 0)
                                }
                            }
                        }
                        binding.checkoutLayout.layoutCheckoutContainer.addView(layout, index)
                    }
                }
            }
            // Types in allBlockTypes that were not received are hidden, so receiving only delivery
            // and payments hides the other six sections.
            allBlockTypes.subtract(receivedBlocks).forEach { blockType ->
                when (blockType) {
                    "prices" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPricesSection

                        layout.isVisible = false
                    }
                    "userInfo" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutUserInfoSection

                        layout.isVisible = false
                    }
                    "delivery" -> {
                        val layout = binding.checkoutLayout.layoutDeliveryContainer

                        layout.isVisible = false
                    }
                    "cashback" -> {
                        val layout = binding.checkoutLayout.layoutCashback

                        layout.isVisible = false
                    }
                    "deliveryTimeTypes" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutDeliveryTimeSection

                        layout.isVisible = false
                    }
                    "payments" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPaymentSection

                        layout.isVisible = false
                    }
                    "promoCode" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPromoCodeSection

                        layout.isVisible = false
                    }
                    "tips" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutTipsSection

                        layout.isVisible = false
                    }
                }
            }

        } else {
            // An empty appearance hides every section listed in allBlockTypes.
            allBlockTypes.forEach { blockType ->
                when (blockType) {
                    "prices" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPricesSection

                        layout.isVisible = false
                    }
                    "userInfo" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutUserInfoSection

                        layout.isVisible = false
                    }
                    "delivery" -> {
                        val layout = binding.checkoutLayout.layoutDeliveryContainer

                        layout.isVisible = false
                    }
                    "cashback" -> {
                        val layout = binding.checkoutLayout.layoutCashback

                        layout.isVisible = false
                    }
                    "deliveryTimeTypes" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutDeliveryTimeSection

                        layout.isVisible = false
                    }
                    "payments" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPaymentSection

                        layout.isVisible = false
                    }
                    "promoCode" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutPromoCodeSection

                        layout.isVisible = false
                    }
                    "tips" -> {
                        val layout = binding.checkoutLayout.layoutCheckoutTipsSection

                        layout.isVisible = false
                    }
                }
            }
        }
    }

    // Moves each user info input to the position given by its field, hiding the ones with no status
    private fun sortUserInfoFields(
        additionalIndex: Int = 0,
        fields: List<Field>,
    ) {
        // The target slot is the field's list index plus additionalIndex. When it exceeds the
        // child count after removal, the view goes to childCount - 1 + additionalIndex: with 3
        // children, index 4 and offset 0, it lands at 2. A slot equal to the count appends. Status
        // 0 or below leaves the input out of the layout, and unknown names are skipped.
        for ((index, field) in fields.withIndex()) {
            when (field.field) {
                "name" -> {
                    val viewInputName = binding.checkoutLayout.layoutUserInfo.inputName
                    (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).removeView(binding.checkoutLayout.layoutUserInfo.inputName)
                    if (field.status > 0) {
                        if ((index + additionalIndex) > (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount) {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName,
                                ( (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount - 1 + additionalIndex )
                            )
                        } else {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName, ( index + additionalIndex )
                            )
                        }
                    }
                }
                "note" -> {
                    val viewInputName = binding.checkoutLayout.layoutUserInfo.inputNote
                    (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).removeView(binding.checkoutLayout.layoutUserInfo.inputNote)
                    if (field.status > 0) {
                        if ((index + additionalIndex) > (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount) {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName,
                                ( (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount - 1 + additionalIndex )
                            )
                        } else {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName, ( index + additionalIndex )
                            )
                        }
                    }
                }
                "phone" -> {
                    val viewInputName = binding.checkoutLayout.layoutUserInfo.inputPhone
                    (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).removeView(binding.checkoutLayout.layoutUserInfo.inputPhone)
                    if (field.status > 0) {
                        if ((index + additionalIndex) > (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount) {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName,
                                ( (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount - 1 + additionalIndex )
                            )
                        } else {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName, ( index + additionalIndex )
                            )
                        }
                    }
                }
                "peopleCount" -> {
                    val viewInputName = binding.checkoutLayout.layoutUserInfo.inputQuantity
                    (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).removeView(binding.checkoutLayout.layoutUserInfo.inputQuantity)
                    if (field.status > 0) {
                        if ((index + additionalIndex) > (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount) {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName,
                                ( (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).childCount - 1 + additionalIndex )
                            )
                        } else {
                            (binding.checkoutLayout.layoutUserInfo.root as LinearLayout).addView(
                                viewInputName, ( index + additionalIndex )
                            )
                        }
                    }
                }
            }
        }
    }

    private fun sortPricesFields(fields: List<Field>) {
        // Each known row moves to its index in the field list. Unlike sortUserInfoFields nothing
        // clamps the index, so it must not exceed the summary's child count after removal. Unknown
        // names leave their row where it was.
        for ((index, field) in fields.withIndex()) {
            when (field.field) {
                "bill" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.billBlock
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.billBlock)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
                "tips" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.layoutPriceTips
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.layoutPriceTips)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
                "cashback" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.layoutPriceCashback
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.layoutPriceCashback)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
                "taxes" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.layoutPriceTaxes
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.layoutPriceTaxes)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
                "total" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.totalBlock
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.totalBlock)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
                "discount" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.layoutPricePromo
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.layoutPricePromo)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
                "delivery" -> {
                    val viewInputName = binding.checkoutLayout.layoutSummary.deliveryBlock
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).removeView(binding.checkoutLayout.layoutSummary.deliveryBlock)
                    (binding.checkoutLayout.layoutSummary.layoutSummary as LinearLayout).addView(
                        viewInputName, index
                    )
                }
            }
        }
    }

    /**
     * Cross-fades the content in and the skeleton out with one duration; 0 applies both alphas at
     * once. The skeleton stays in the layout, only transparent.
     */
    private fun animateLayoutVisibility(duration: Long) {
        binding.checkoutLayout.layout.animate()?.apply {
            alpha(1f)
            setDuration(duration)
        }?.start()

        binding.layoutSkeleton.skeleton.animate()?.apply {
            alpha(0f)
            setDuration(duration)
        }?.start()
    }

    private fun setDeliveryData(state: DeliveryViewState) {
        deliveryTypesAdapter.setItems(state.deliveryTypeModels)
        // The whole list is rebound on each state.
        deliveryTypesAdapter.notifyDataSetChanged()

        binding.checkoutLayout.layoutEditAddress.inputAddress.setText(state.addressText)

        // The type picks the address icon: 0 and 1 location, 2 pickup, 3 table, 4 and 5 room. Any
        // other value keeps the previous icon.
        when (state.type) {
            0, 1 -> binding.checkoutLayout.layoutEditAddress.imgAddress.setImageResource(R.drawable.ic_location)
            2 -> binding.checkoutLayout.layoutEditAddress.imgAddress.setImageResource(R.drawable.ic_pickup)
            3 -> binding.checkoutLayout.layoutEditAddress.imgAddress.setImageResource(R.drawable.ic_table_black)
            4, 5 -> binding.checkoutLayout.layoutEditAddress.imgAddress.setImageResource(R.drawable.ic_in_room)
        }

        // Flat details show only for type 1 and when the state allows them. Note and delivery
        // price rows show for 0 and 1, the table input for 4 and the room input for 5.
        binding.checkoutLayout.layoutEditAddress.layoutFlat.visibility =
            if (state.type == 1) {
                if (state.shouldShowLayoutAddressDetails) View.VISIBLE else View.GONE
            } else View.GONE

        binding.checkoutLayout.layoutEditAddress.layoutAddressNote.visibility =
            if (state.type == 0 || state.type == 1) View.VISIBLE else View.GONE
        binding.checkoutLayout.layoutEditAddress.layoutRoom.visibility =
            if (state.type == 5) View.VISIBLE else View.GONE
        binding.checkoutLayout.layoutEditAddress.layoutTable.visibility =
            if (state.type == 4) View.VISIBLE else View.GONE
        binding.checkoutLayout.layoutPriceDelivery.visibility =
            if (state.type == 0 || state.type == 1) View.VISIBLE else View.GONE
        binding.checkoutLayout.layoutEditAddress.imgExpandLayout.visibility =
            if (state.shouldShowCompanyAddressDropdown) View.VISIBLE else View.GONE
        // The address row is clickable only while the dropdown arrow shows.
        binding.checkoutLayout.layoutEditAddress.layoutAddress.isEnabled = state.shouldShowCompanyAddressDropdown

        // Picks a user-address or company-address picker for the row's click. The listener is
        // replaced on each state, so it captures the current list and selection.
        if (state.isListOfUserAddresses) {
            setUserAddressesPicker(state.addresses.filterIsInstance<UserAddress>(), state.selectedIndex)
        } else {
            setCompanyAddressesPicker(state.addresses.filterIsInstance<CheckoutCompanyAddress>(), state.selectedIndex)
        }

        state.minDeliveryHintModel?.let { model ->
            if (state.type == 0 || state.type == 1) {
                binding.checkoutLayout.hintContainer.visibility = View.VISIBLE
            } else {
                binding.checkoutLayout.hintContainer.visibility = View.GONE
            }

            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_free_delivery)
            drawable?.setTint(appThemeHelper.mainTextColor)
            binding.checkoutLayout.freeDeliveryIcon.setImageDrawable(drawable)

            // A calculated price of 0 means free delivery is reached. Otherwise the remaining
            // amount is formatted to two decimals in the device locale, e.g. 12.5 as "12.50".
            if (model.calculatedPrice == 0.0) {
                binding.checkoutLayout.textHint.text = res.getString(R.string.free_delivery)
            } else {
                binding.checkoutLayout.textHint.text = res.getString(
                    R.string.order_to_free_delivery,
                    String.format("%.2f", model.calculatedPrice),
                    model.currency.second
                )
            }

            val set = ConstraintSet()
            set.clone(binding.checkoutLayout.hintProgressContainer)
            // Progress width is total over minimum as a percentage: total 30 and minimum 50 give
            // 60, so width 0.6. Any value of 100 or more is held at 0.999.
            val percentage = ((model.totalPrice * 100) / model.minPrice)
            if (percentage >= 100) {
                set.constrainPercentWidth(R.id.hint_progress_view, 0.999f)
            } else {
                set.constrainPercentWidth(R.id.hint_progress_view, (percentage / 100).toFloat())
            }
            set.applyTo(binding.checkoutLayout.hintProgressContainer)
        } ?: run {
            binding.checkoutLayout.hintContainer.visibility = View.GONE
        }
    }

    private fun setDeliveryTimeData(state : DeliveryTimeViewState) {
        deliveryTimeAdapter.setItems(state.deliveryTimeTypeModels)
        deliveryTimeAdapter.notifyDataSetChanged()

        // Section visibility follows the view model's own delivery time list, not the models in
        // this state.
        binding.checkoutLayout.layoutCheckoutDeliveryTimeSection.visibility =
            if (viewModel.deliveryTimeModels.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // The date and time rows show only when the state asks for a delivery day and time.
        binding.checkoutLayout.layoutDeliveryTime.visibility = if (state.shouldShowDayTimeForDelivery)
            View.VISIBLE else View.GONE
        binding.checkoutLayout.textOrderDate.text = state.dayForDeliveryText
        binding.checkoutLayout.textOrderTime.text = state.timeForDeliveryText

        // Listeners are replaced on each state so the pickers get the current lists and selected
        // indexes. Choices go back through onDaySelected and onTimeSelected.
        binding.checkoutLayout.layoutDate.setOnClickListener {
            val bottomSheetFragment =
                CheckoutPicker(state.dayList, state.dayIndex, { index -> viewModel.onDaySelected(index) })
            bottomSheetFragment.show(parentFragmentManager, bottomSheetFragment.tag)
        }

        binding.checkoutLayout.layoutTime.setOnClickListener {
            val bottomSheetFragment =
                CheckoutPicker(state.timesList, state.timeIndex, { index -> viewModel.onTimeSelected(index) })
            bottomSheetFragment.show(parentFragmentManager, bottomSheetFragment.tag)
        }
    }

    private fun setCashbackData(state: CashbackViewState) {
        binding.checkoutLayout.layoutCashback.visibility =
            state.isCashbackAvailable.let { if (it) View.VISIBLE else View.GONE }

        val availableCashback = getString(
            R.string.general_currency,
            state.currency.first,
            state.userAvailableCashbackBalance.getPrice(),
            state.currency.second
        )

        val minCashBack = getString(
            R.string.general_currency,
            state.currency.first,
            state.minCashbackAmount.getPrice(),
            state.currency.second
        )

        binding.checkoutLayout.textCashback.text =
            res.getString(R.string.cashback_available, availableCashback)

        // Starts as the minimum-only text. The branches below replace it according to which caps
        // are set.
        var description = res.getString(
            R.string.checkout_min_amount_limit_cashback_description,
            minCashBack
        )

        // Made visible up front; only the no-limits branch hides it again.
        binding.checkoutLayout.subtextCashback.visibility = View.VISIBLE

        if (state.maxCashbackAmount > 0 && state.maxCashbackPercent > 0) {

            val maxCashBack = getString(
                R.string.general_currency,
                state.currency.first,
                state.maxCashbackAmount.getPrice(),
                state.currency.second
            )

            // The percent is shown truncated to an integer, so 12.5 appears as "12%". Example:
            // minimum 5, maximum 20 and 10% select the min-max-percent text.
            description = if (state.minCashbackAmount > 0) {
                res.getString(
                    R.string.checkout_min_max_amount_percent_limit_cashback_description,
                    minCashBack,
                    maxCashBack,
                    "${state.maxCashbackPercent.toInt()}%"
                )
            } else {
                res.getString(
                    R.string.checkout_max_amount_percent_limit_cashback_description,
                    maxCashBack,
                    "${state.maxCashbackPercent.toInt()}%"
                )
            }

        } else if (state.maxCashbackAmount > 0 && state.maxCashbackPercent == 0.0) {

            val maxCashBack = getString(
                R.string.general_currency,
                state.currency.first,
                state.maxCashbackAmount.getPrice(),
                state.currency.second
            )

            description = if (state.minCashbackAmount > 0) {
                res.getString(
                    R.string.checkout_min_max_amount_limit_cashback_description,
                    minCashBack,
                    maxCashBack,
                )
            } else {
                res.getString(
                    R.string.checkout_max_amount_limit_cashback_description,
                    maxCashBack
                )
            }

        } else if (state.maxCashbackPercent > 0 && state.maxCashbackAmount == 0.0) {

            description = if (state.minCashbackAmount > 0) {
                res.getString(
                    R.string.checkout_min_amount_percent_limit_cashback_description,
                    minCashBack,
                    "${state.maxCashbackPercent.toInt()}%"
                )
            } else {
                // With only a percent cap and no minimum, the amount-limit string is filled with
                // the percent text.
                res.getString(
                    R.string.checkout_max_amount_limit_cashback_description,
                    "${state.maxCashbackPercent.toInt()}%"
                )
            }

        } else if (state.minCashbackAmount == 0.0 && state.maxCashbackAmount == 0.0 &&
            state.maxCashbackPercent == 0.0
        ) {
            // With no limits at all the subtext is hidden, though the minimum-only text is still
            // assigned below.
            binding.checkoutLayout.subtextCashback.visibility = View.GONE
        }
        binding.checkoutLayout.subtextCashback.text = description

        binding.checkoutLayout.subtextCashback.setTextColor(
            appThemeHelper.greyTextColor
        )


        // Once cashback is applied, the hint says so, Apply disappears, the input is locked and
        // Cancel appears. With nothing applied, the default hint returns and the input is
        // editable.
        if (state.paidByCashbackAmount != 0.0) {
            val cashbackAppliedHint = res.getString(R.string.cashback_applied)
            binding.checkoutLayout.inputCashback.setColoredHint(
                cashbackAppliedHint,
                appThemeHelper.mainTextColor
            )
            binding.checkoutLayout.textCashbackApply.visibility = View.GONE
        } else {
            binding.checkoutLayout.inputCashback.setColoredHint(
                res.getString(R.string.edit_text_hint_cashback))
        }

        binding.checkoutLayout.inputCashback.setEditTextEnabled(state.paidByCashbackAmount == 0.0)

        binding.checkoutLayout.textCashbackCancel.visibility =
            state.paidByCashbackAmount.let { if (it != 0.0) View.VISIBLE else View.GONE }
    }

    private fun setPaymentData(state: PaymentViewState) {
        // The change input needs payment type 1 and the remote config flag. setupAppearance may
        // further restrict it by restFieldEnabled.
        binding.checkoutLayout.inputChange.visibility = if (viewModel.selectedPaymentType == 1 &&
            FirebaseRemoteConfig.getInstance().getBoolean("shouldShowChangeField")
        )
            View.VISIBLE else View.GONE

        paymentTypeAdapter.setItems(state.paymentTypeModels)
        paymentTypeAdapter.notifyDataSetChanged()
    }

    private fun setTipsData(state: TipsState?) {
        // No tips state, or no tip types, hides the tips block and its title.
        if (state == null) {
            binding.checkoutLayout.layoutTipsView.layoutTips.isVisible = false
            binding.checkoutLayout.textTips.isVisible = false
            return
        }

        if (state.tipTypesModels == null) {
            binding.checkoutLayout.layoutTipsView.layoutTips.isVisible = false
            binding.checkoutLayout.textTips.isVisible = false
            return
        }

        // Type chips show only when more than one TipTypeModel exists across the composites. With
        // a single type the selector is hidden and its adapter isn't refreshed.
        state.tipTypesModels?.let { tipTypes ->
            tipTypes.flatMap { it.items }.filterIsInstance<TipTypeModel>().let { typeModels ->
                if (typeModels.size > 1) {
                    binding.checkoutLayout.layoutTipsView.tipTypesRecyclerview.isVisible = true
                    tipTypesAdapter.setItems(tipTypes)
                    tipTypesAdapter.notifyDataSetChanged()
                } else {
                    binding.checkoutLayout.layoutTipsView.tipTypesRecyclerview.isVisible = false
                }
            }
        }
        // Tip values are rebound only when present.
        state.tipValuesModels?.let { tipValues ->
            tipValuesAdapter.setItems(tipValues)
            tipValuesAdapter.notifyDataSetChanged()
        }

        binding.checkoutLayout.layoutTipsView.textTipsDescription.text = state.description
        binding.checkoutLayout.layoutTipsView.textTipsDescription.isVisible = !state.description.isNullOrEmpty()

        binding.checkoutLayout.layoutTipsView.inputTips.isVisible = state.isCustomValueAllowed

        // In percent mode the sum row shows when a custom value is typed with no preset chosen
        // (index -1), or when a preset is chosen with no custom value. Amount mode hides the row
        // and allows up to 6 characters instead of 4.
        if (viewModel.selectedTipType == "percent") {
            binding.checkoutLayout.layoutTipsView.tipsSumLayout.isVisible =
                (viewModel.selectedTipValueIndex == -1 && !state.customTipValue.isNullOrEmpty()) || (viewModel.selectedTipValueIndex != -1 && state.customTipValue.isNullOrEmpty())
            state.tipsAmount?.let(::setTipsAmount)
            binding.checkoutLayout.layoutTipsView.inputTips.hint =
                res.getString(R.string.checkout_enter_percentage)
            binding.checkoutLayout.layoutTipsView.inputTips.setImage(R.drawable.ic_sale)
            binding.checkoutLayout.layoutTipsView.inputTips.setSingleLine(true)
            binding.checkoutLayout.layoutTipsView.inputTips.setMaxTextLength(4)
        } else {
            binding.checkoutLayout.layoutTipsView.inputTips.hint =
                res.getString(R.string.checkout_enter_amount)
            binding.checkoutLayout.layoutTipsView.inputTips.setImage(R.drawable.ic_money)
            binding.checkoutLayout.layoutTipsView.inputTips.setSingleLine(true)
            binding.checkoutLayout.layoutTipsView.inputTips.setMaxTextLength(6)
            binding.checkoutLayout.layoutTipsView.tipsSumLayout.isVisible = false
        }

        // For tips status 10 or 20, a typed custom value with no preset selected is checked
        // against the minimum for the selected type. With a 5% minimum, "3" shows an error and "7"
        // clears it; non-numeric text clears it.
        when (state.tipsSettings.status) {
            10, 20 -> {
                when (viewModel.selectedTipType) {
                    "percent" -> {
                        if (viewModel.selectedTipValueIndex == -1 && !state.customTipValue.isNullOrEmpty()) {
                            state.customTipValue?.toDoubleOrNull()?.let {
                                if (it >= state.tipsSettings.minAmount.percent) {
                                    binding.checkoutLayout.layoutTipsView.inputTips.clearError()
                                } else {
                                    binding.checkoutLayout.layoutTipsView.inputTips.showError()
                                }
                            } ?: binding.checkoutLayout.layoutTipsView.inputTips.clearError()
                        }
                    }

                    "amount" -> {
                        if (viewModel.selectedTipValueIndex == -1 && !state.customTipValue.isNullOrEmpty()) {
                            state.customTipValue?.toDoubleOrNull()?.let {
                                if (it >= state.tipsSettings.minAmount.amount) {
                                    binding.checkoutLayout.layoutTipsView.inputTips.clearError()
                                } else {
                                    binding.checkoutLayout.layoutTipsView.inputTips.showError()
                                }
                            } ?: binding.checkoutLayout.layoutTipsView.inputTips.clearError()
                        }
                    }
                }
            }
        }
    }

    private fun setTipsAmount(tipsAmount: Double?) {
        // A non-null sum shows the row, formatted with the view model's currency; null hides it.
        if (tipsAmount != null) {
            binding.checkoutLayout.layoutTipsView.tipsSumLayout.isVisible = true
            binding.checkoutLayout.layoutTipsView.textTipsSum.setMainText(
                getString(
                    R.string.general_currency,
                    viewModel.currency.first,
                    tipsAmount.getPrice(),
                    viewModel.currency.second
                )
            )
        } else {
            binding.checkoutLayout.layoutTipsView.tipsSumLayout.isVisible = false
        }
    }

    private fun setPricesData(state: PricesViewState) {
        with(state) {
            binding.checkoutLayout.textDeliveryPrice.text = getString(
                R.string.general_currency,
                currency.first,
                deliveryPrice.getPrice(),
                currency.second
            )

            // The button shows one price when there is no discount, otherwise both. A 100 total
            // against 120 undiscounted shows 100 with 120 beside it.
            if (priceWithoutDiscount <= totalPrice) {
                binding.button.setPrices(totalPrice)
            } else {
                binding.button.setPrices(totalPrice, priceWithoutDiscount)
            }

            with(binding.checkoutLayout.layoutSummary) {
                textCheck.text = getString(
                    R.string.general_currency,
                    currency.first,
                    checkPrice.getPrice(),
                    currency.second
                )
                textPriceDelivery.text = getString(
                    R.string.general_currency,
                    currency.first,
                    deliveryPrice.getPrice(),
                    currency.second
                )
                textPricePromocode.text = getString(
                    R.string.general_currency,
                    currency.first,
                    totalPromoDiscountsAmount.getPrice(),
                    currency.second
                )
                // The promo and cashback rows appear only for positive amounts.
                layoutPricePromo.isVisible = totalPromoDiscountsAmount > 0.0

                textPriceCashback.text = getString(
                    R.string.general_currency,
                    currency.first,
                    cashbackDiscount.getPrice(),
                    currency.second
                )
                layoutPriceCashback.isVisible = cashbackDiscount > 0.0

                // The tips row shows for a positive tips amount only.
                if (state.tipsAmount != null) {
                    textPriceTips.text = getString(
                        R.string.general_currency,
                        currency.first,
                        tipsAmount.getPrice(),
                        currency.second
                    )
                    layoutPriceTips.isVisible = state.tipsAmount!! > 0
                } else {
                    layoutPriceTips.isVisible = false
                }

                textPriceTaxes.text = getString(
                    R.string.general_currency,
                    currency.first,
                    totalTaxesAmount.getPrice(),
                    currency.second
                )
                // "disabled" hides taxes whatever the amount. Otherwise the row follows whether a
                // taxes amount exists.
                if (viewModel.taxesStatus == "disabled") {
                    layoutPriceTaxes.isVisible = false
                } else {
                    layoutPriceTaxes.isVisible = totalTaxesAmount != null
                }
                textTotalPrice.text = getString(
                    R.string.general_currency,
                    currency.first,
                    totalPrice.getPrice(),
                    currency.second
                )
            }
        }
    }

    private fun createDeliveryTypesRenderer(): ViewRenderer<DeliveryTypeModel, ViewFinder> =
        ViewRenderer(R.layout.item_filter, DeliveryTypeModel::class.java) { model, finder, _ ->
            finder.find<DotsFilter>(R.id.filter).apply {
                setText(model.title)
                // A non-zero discount adds a subtext such as "-10%" for 10.
                setSubtext(if (model.deliveryTypeDiscount == 0) null else "-${model.deliveryTypeDiscount}%")
                if (model.isSelected) setSelectedFilter() else setUnselectedFilter()
                // A click sends the type; the chips redraw when the next state arrives.
                setOnClickListener { viewModel.onDeliveryTypeClicked(model.type) }
            }
        }

    private fun createDeliveryTimeTypesRenderer(): ViewRenderer<DeliveryTimeModel, ViewFinder> =
        ViewRenderer(R.layout.item_filter, DeliveryTimeModel::class.java) { model, finder, _ ->
            finder.find<DotsFilter>(R.id.filter).apply {
                setText(model.title)
                if (model.isSelected) setSelectedFilter() else setUnselectedFilter()
                setOnClickListener { viewModel.onDeliveryTimeTypeClicked(model.type) }
            }
        }

    private fun createPaymentTypesRenderer() = ViewRenderer<PaymentTypeModel, ViewFinder>(
        R.layout.item_filter,
        PaymentTypeModel::class.java
    ) { viewModel, viewFinder, _ ->

        viewFinder.find<DotsFilter>(R.id.filter).apply {
            val titleWithIconRes = viewModel.title
            setText(titleWithIconRes)

            if (viewModel.isSelected) setSelectedFilter()
            else setUnselectedFilter()

            // The lambda parameter named viewModel is the PaymentTypeModel, so the fragment's view
            // model has to be reached through this@CheckoutFragment.
            setOnClickListener { this@CheckoutFragment.viewModel.onPaymentTypeClicked(viewModel.type) }
        }
    }

    private fun createTipTypesRenderer() = ViewRenderer<TipTypeModel, ViewFinder>(
        R.layout.item_filter,
        TipTypeModel::class.java
    ) { viewModel, viewFinder, _ ->

        viewFinder.find<DotsFilter>(R.id.filter).apply {
            // Types other than "percent" and "amount" get no label.
            when (viewModel.type) {
                "percent" -> {
                    setText(res.getString(R.string.checkout_percent_text))
                }
                "amount" -> {
                    val currency = this@CheckoutFragment.getString(
                        R.string.general_currency_without_amount,
                        this@CheckoutFragment.viewModel.currency.first,
                        this@CheckoutFragment.viewModel.currency.second
                    )
                    setText("${res.getString(R.string.checkout_amount_text)} $currency")
                }
            }

            if (viewModel.isSelected) setSelectedFilter()
            else setUnselectedFilter()

            // The custom tip is cleared and the keyboard hidden before the type change reaches the
            // view model.
            setOnClickListener {
                binding.checkoutLayout.layoutTipsView.inputTips.setText(null)
                binding.checkoutLayout.layoutTipsView.inputTips.hideKeyboard()
                binding.checkoutLayout.layoutTipsView.inputTips.clearFocus()
                this@CheckoutFragment.viewModel.onTipTypeClicked(viewModel.type)
            }
        }
    }

    private fun createTipValuesRenderer() = ViewRenderer<TipValueModel, ViewFinder>(
        R.layout.item_tip_variant,
        TipValueModel::class.java
    ) { viewModel, viewFinder, _ ->

        viewFinder.find<DotsTipVariant>(R.id.variant).apply {
            // Percent values show as "N%", and amount values as formatted prices with the
            // currency.
            when (viewModel.type) {
                "percent" -> setText("${viewModel.value}%")
                "amount" -> {
                    val price = this@CheckoutFragment.getString(
                        R.string.general_currency,
                        this@CheckoutFragment.viewModel.currency.first,
                        getPrice(viewModel.value.toDouble()),
                        this@CheckoutFragment.viewModel.currency.second
                    )
                    setText(price)
                }
            }

            if (viewModel.isSelected) setSelectedVariant()
            else setUnselectedVariant()

            setOnClickListener {
                // 10: the variant toggles its selection, 20: the variant reports a plain click
                when (viewModel.status) {
                    10 -> {
                        if (viewModel.isSelected) this@CheckoutFragment.viewModel.onTipValueDeselected(
                            viewModel.value
                        )
                        else this@CheckoutFragment.viewModel.onTipValueSelected(viewModel.value)
                    }
                    20 -> this@CheckoutFragment.viewModel.onTipValueClicked(
                        viewModel.value
                    )
                }
                // After any variant click the custom input is emptied, so a preset and a custom
                // value aren't both shown.
                binding.checkoutLayout.layoutTipsView.inputTips.setText(null)
                binding.checkoutLayout.layoutTipsView.inputTips.hideKeyboard()
                binding.checkoutLayout.layoutTipsView.inputTips.clearFocus()
            }
        }
    }

    private fun setUserAddressesPicker(addresses: List<UserAddress>, selectedAddressIndex: Int) {
        // A title wins over the formatted street and house. "Add address" is appended, so its
        // index equals addresses.size: with two addresses, index 2 opens address creation.
        val addressesNames = addresses
            .map { it.title ?: getAddressFormattedName(res, it.street, it.house) }
            .toMutableList()
        addressesNames.add(res.getString(R.string.picker_add_address))
        binding.checkoutLayout.layoutEditAddress
            .layoutAddress
            .setOnClickListener {
                // Tracking pauses while the picker is open. The picker's last argument turns it
                // back on, as does an address result.
                shouldTrackTextUpdates = false
                CheckoutPicker(
                    addressesNames,
                    selectedAddressIndex,
                    { index -> handleUserAddressPickerChoice(addresses, index) },
                    { shouldTrackTextUpdates = true }
                ).also { picker -> picker.show(parentFragmentManager, picker.tag) }
            }
    }

    private fun setCompanyAddressesPicker(addresses:List<CheckoutCompanyAddress>, selectedAddressIndex: Int) {
        // Company pickers have no add entry and don't pause tracking.
        val addressesNames = addresses.map { it.address }
        binding.checkoutLayout.layoutEditAddress
            .layoutAddress
            .setOnClickListener {
                CheckoutPicker(
                    addressesNames,
                    selectedAddressIndex,
                    { index -> handleCompanyAddressPickerChoice(addresses, index) }
                ).also { picker -> picker.show(parentFragmentManager, picker.tag) }
            }
    }

    internal fun handleUserAddressPickerChoice(addresses: List<UserAddress>, addressIndex: Int) {
        // Restores the normal icon tint and divider colour that a USER_ADDRESS error turned red.
        binding.checkoutLayout.layoutEditAddress.imgAddress.apply {
            imageTintList = ColorStateList.valueOf(appThemeHelper.mainTextColor)
        }
        binding.checkoutLayout.layoutEditAddress.dividerView.setBackgroundColor(appThemeHelper.strokeColor)

        if (addressIndex == addresses.size) { // last item position means "add address item" click, everything else is usual pick
            transitionTo(R.id.checkoutFragment_toCreateNewAddressFragment, false)
        } else {
            val address = addresses[addressIndex]
            // The detail inputs take the picked address's values before the view model is told
            // about the choice.
            binding.checkoutLayout.layoutEditAddress.inputAddressNote.setText(address.note)
            binding.checkoutLayout.layoutEditAddress.inputFlat.setText(address.flat)
            binding.checkoutLayout.layoutEditAddress.inputStage.setText(address.stage)
            viewModel.onUserAddressClicked(address)
        }
    }

    internal fun handleCompanyAddressPickerChoice(addresses:List<CheckoutCompanyAddress>, addressIndex: Int) {
        binding.checkoutLayout.layoutEditAddress.imgAddress.apply {
            imageTintList = ColorStateList.valueOf(appThemeHelper.mainTextColor)
        }
        binding.checkoutLayout.layoutEditAddress.dividerView.setBackgroundColor(appThemeHelper.strokeColor)

        // The index comes from the picker built over this same list.
        val address = addresses[addressIndex]
        viewModel.onCompanyAddressClicked(address.id)
    }

    /**
     * Delivery types;
     */
    private fun createParentDeliveryTypesRenderer() =
        CompositeViewRenderer<FiltersCompositeModel, ViewFinder>(
            R.layout.item_filters,
            R.id.recycler_view,
            FiltersCompositeModel::class.java
        ) { _, viewFinder, _ ->
            if (
                this@CheckoutFragment.viewModel.selectedDeliveryTypeIndex != RecyclerView.NO_POSITION
            ) {
                // Only with a selection does the inner recycler get a wrapping flex layout and
                // scroll to the selected chip; with NO_POSITION nothing is changed here.
                with(viewFinder.find<RecyclerView>(R.id.recycler_view)) {
                    makeFlexRecyclerView(this)
                    smoothSnapToPosition(
                        requireContext(),
                        this@CheckoutFragment.viewModel.selectedDeliveryTypeIndex
                    )
                }
            }
        }

    /**
     * Delivery times;
     */
    private fun createParentDeliveryTimesRenderer() =
        CompositeViewRenderer<FiltersCompositeModel, ViewFinder>(
            R.layout.item_filters,
            R.id.recycler_view,
            FiltersCompositeModel::class.java
        ) { _, viewFinder, _ ->
            if (
                this@CheckoutFragment.viewModel.selectedDeliveryTimeIndex != RecyclerView.NO_POSITION
            ) {
                with(viewFinder.find<RecyclerView>(R.id.recycler_view)) {
                    makeFlexRecyclerView(this)
                    smoothSnapToPosition(
                        requireContext(),
                        this@CheckoutFragment.viewModel.selectedDeliveryTimeIndex
                    )
                }
            }
        }

    /**
     * Payment types;
     */
    private fun createParentPaymentTypesRenderer() =
        CompositeViewRenderer<FiltersCompositeModel, ViewFinder>(
            R.layout.item_filters,
            R.id.recycler_view,
            FiltersCompositeModel::class.java
        ) { _, viewFinder, _ ->
            if (
                this@CheckoutFragment.viewModel.selectedPaymentTypeIndex != RecyclerView.NO_POSITION
            ) {
                with(viewFinder.find<RecyclerView>(R.id.recycler_view)) {
                    makeFlexRecyclerView(this)
                    smoothSnapToPosition(
                        requireContext(),
                        this@CheckoutFragment.viewModel.selectedPaymentTypeIndex
                    )
                }
            }
        }

    /**
     * TIPS types (percent/amount);
     */
    private fun createParentTipTypesRenderer() =
        CompositeViewRenderer<FiltersCompositeModel, ViewFinder>(
            R.layout.item_filters,
            R.id.recycler_view,
            FiltersCompositeModel::class.java
        ) { _, viewFinder, _ ->
            if (
                this@CheckoutFragment.viewModel.selectedTipTypeIndex != RecyclerView.NO_POSITION
            ) {
                with(viewFinder.find<RecyclerView>(R.id.recycler_view)) {
                    makeFlexRecyclerView(this)
                    smoothSnapToPosition(requireContext(), this@CheckoutFragment.viewModel.selectedTipTypeIndex)
                }
            }
        }

    /**
     * TIPS values;
     */
    private fun createParentTipValuesRenderer() =
        CompositeViewRenderer<FiltersCompositeModel, ViewFinder>(
            R.layout.item_tips_filters,
            R.id.recycler_view,
            FiltersCompositeModel::class.java
        ) { viewModel, viewFinder, _ ->
            with(viewFinder.find<RecyclerView>(R.id.recycler_view)) {
                // One grid column per tip value, each spanning one cell, so all values share a
                // single row: four values give four equal columns. The composite needs at least
                // one item, since a grid needs a span count of 1 or more.
                val manager = GridLayoutManager(requireContext(), viewModel.items.size)

                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = 1
                }
                layoutManager = manager

                // Scrolls to the selected value only when one is selected.
                if (
                    this@CheckoutFragment.viewModel.selectedTipValueIndex != RecyclerView.NO_POSITION
                ) {
                    smoothSnapToPosition(
                        requireContext(),
                        this@CheckoutFragment.viewModel.selectedTipValueIndex
                    )
                }
            }
        }

    private fun setPhoneMask(newPhoneMask: String?) {
        // A null or empty mask leaves the phone input unmasked.
        if (newPhoneMask.isNullOrEmpty()) return
        // An editor action listener returning false leaves the keyboard action to its default
        // handling.
        binding.checkoutLayout.layoutUserInfo.inputPhone?.editText?.setOnEditorActionListener { _, _, _ -> false }
        val polishMobile = formatPhoneMask(newPhoneMask)
        val phoneNumberField = binding.checkoutLayout.layoutUserInfo.inputPhone!!.editText
        // Once the mask is filled, the digits go to onPhoneNumberComplete, the formatted text goes
        // to onMaskedPhoneChanged, and the keyboard closes.
        val listener: MaskedTextChangedListener.ValueListener =
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    if (maskFilled) {
                        // Falls back to the listener's extracted value when stripping the
                        // formatted text yields null.
                        val rawPhoneNumber = removeExtraCharsFromPhone(formattedValue) ?: extractedValue
                        viewModel.onPhoneNumberComplete(rawPhoneNumber)
                        viewModel.onMaskedPhoneChanged(formattedValue)
                        binding.checkoutLayout.layoutUserInfo.inputPhone.hideKeyboard()
                    }
                }
            }

        val maskedListener = MaskedTextChangedListener(
            polishMobile,
            phoneNumberField,
            valueListener = listener,
        )

        // The masked listener serves as both text watcher and focus listener on a phone-type
        // input, as MaskedTextChangedListener is built to do.
        binding.checkoutLayout.layoutUserInfo.inputPhone?.editText?.inputType = InputType.TYPE_CLASS_PHONE
        binding.checkoutLayout.layoutUserInfo.inputPhone?.editText?.addTextChangedListener(maskedListener)
        binding.checkoutLayout.layoutUserInfo.inputPhone?.editText?.onFocusChangeListener = maskedListener
    }

    private fun resolveTipsAmountValidation(validationResult: Pair<Double, Double>) {
    }

    private fun makeFlexRecyclerView(recyclerView: RecyclerView){
        // Chips flow left to right and wrap onto new lines, aligned to the start.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        layoutManager.flexWrap = FlexWrap.WRAP
        recyclerView.layoutManager = layoutManager
    }

    private fun makeTipsFlexRecyclerView(recyclerView: RecyclerView){
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.SPACE_EVENLY
        layoutManager.flexWrap = FlexWrap.NOWRAP
        layoutManager.alignItems = AlignItems.FLEX_START
        recyclerView.layoutManager = layoutManager
    }

    override fun onResume() {
        super.onResume()
        // Finish a pending transition without animation
        destinationId?.let {
            // The button animation is reset, then navigation runs without animation using the
            // stored bundle. Example: if the fragment is paused during the scale, the delayed
            // callback returns because the fragment isn't resumed, destinationId stays set, and
            // this call replays it.
            binding.button.animateButton(false)
            transitionTo(it, animated = false, bundle = destinationBundle)
        }
    }

    override fun onPause() {
        super.onPause()
        // State saving runs in a coroutine on the fragment's lifecycle scope, so it may finish
        // after onPause returns.
        lifecycleScope.launch { viewModel.saveState() }
        getTransitionAnimation().cancel()
        binding.button.animateButton(false)
        // Stopping the button and transition-view animations leaves destinationId untouched, so
        // onResume can still replay the navigation.
        binding.transitionView.clearAnimation()
    }

    private fun transitionTo(
        @IdRes actionId: Int,
        animated: Boolean = true,
        bundle: Bundle? = null
    ) {
        // The target is stored before navigating so onResume can replay it if the fragment is
        // paused before navigation happens; both are cleared once navigation runs.
        destinationId = actionId
        destinationBundle = bundle

        if (animated) {
            // A corner radius of half the height rounds the view into a pill or circle before it
            // scales.
            binding.transitionView.setRoundedCorners(appThemeHelper.primaryColor, null, 0f, binding.transitionView.height / 2)
            binding.transitionView.visibility = View.VISIBLE
            binding.transitionView.startAnimation(getTransitionAnimation())
            // After the animation duration, the callback navigates without the stored bundle. It
            // does so only if the fragment is still resumed and no newer transitionTo has replaced
            // destinationId.
            runAfterDelay(resources.getInteger(R.integer.integer_CheckoutTransitionAnimationDuration).toLong()) {
                if (!isResumed || destinationId != actionId) return@runAfterDelay
                transitionStarted = false
                destinationId = null
                destinationBundle = null
                findNavController().navigate(actionId)
            }
        } else {
            // The non-animated path navigates at once, with the bundle when one is given. It
            // clears the pending target either way.
            transitionStarted = false
            bundle?.let {
                findNavController().navigate(actionId, it)
            destinationId = null
            destinationBundle = null
                return
            } ?: findNavController().navigate(actionId)
            destinationId = null
            destinationBundle = null
        }
    }
}
