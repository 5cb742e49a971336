/*
 * Lets the user pay an order online, either by entering a card or through Google Pay, using the
 * Cloudipsp SDK. onViewCreated reads the OnlinePaymentData argument, builds the Cloudipsp client
 * on the layout's web view, then wires listeners, theming and the price text. A LiveData flag
 * switches between the card panel and the Google Pay panel. A card payment validates the input and
 * calls payToken. A Google Pay payment starts an activity and completes in onActivityResult. Both
 * paths report back through onPaidProcessed or onPaidFailure, which clear the progress state and
 * either move to the order-complete screen or show an alert.
 */
package live.dots.ui.orders.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.cloudipsp.android.Card
import com.cloudipsp.android.CardInputLayout
import com.cloudipsp.android.Cloudipsp
import com.cloudipsp.android.GooglePayCall
import com.cloudipsp.android.Receipt
import com.idapgroup.keyboardktx.hideKeyboard
import com.idapgroup.keyboardktx.showKeyboard
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.analytic.AnalyticsParam
import live.dots.databinding.FragmentPaymentMethodBinding
import live.dots.model.checkout.OnlinePaymentData
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.utils.getPrice
import live.dots.utils.extensions.setColorStateList
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.vibrate

/**
 * The fragment is its own Cloudipsp callback for both card and Google Pay results, so every
 * payment outcome arrives in the callback overrides near the end of the class.
 */
@AndroidEntryPoint
class PaymentMethodFragment :
    Hilt_PaymentMethodFragment(R.layout.fragment_payment_method),
    Cloudipsp.GooglePayCallback,
    Cloudipsp.PayCallback {
    private var _binding: FragmentPaymentMethodBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    /**
     * True shows the card panel and false shows the Google Pay panel. It starts false, so the
     * Google Pay panel is what the observer shows first.
     */
    private val cartTypeSelected = MutableLiveData(false)

    /**
     * Set by onGooglePayInitialized, written to the saved state and restored in onViewCreated,
     * then handed to googlePayComplete so the SDK can finish the same call.
     */
    private var googlePayCall: GooglePayCall? = null

    /**
     * Stays null until onViewCreated creates it, which is why every use goes through a safe call.
     */
    private var cloudipsp: Cloudipsp? = null

    @Inject
    lateinit var currencyHelper: CurrencyHelper

    @Inject
    lateinit var analyticManager: AnalyticManager

    /**
     * Assigned only when ARG_PAYMENT_DATA is present in the arguments. The navigation caller must
     * supply it, or the first read in onViewCreated throws.
     */
    private lateinit var paymentData: OnlinePaymentData

    /**
     * Set by the pay button that was pressed, before any payment starts. onPaidProcessed reads it
     * for the analytics event.
     */
    private lateinit var selectedGateway: PaymentGateway

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaymentMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** --- Lifecycle ------------------------------------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so system back goes to onBackPressed
        // instead of popping the fragment while this screen is active.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            // Restoring the call lets a Google Pay result that arrives after recreation still be
            // completed with the original call object.
            googlePayCall = it.getParcelable(K_GOOGLE_PAY_CALL)
        }
        arguments?.let { args ->
            args.getSerializable(ARG_PAYMENT_DATA)?.let {
                paymentData = it as OnlinePaymentData
            }
        }

        analyticManager.logViewPaymentScreen()

        // Must run after paymentData is assigned, because it needs merchantId. The SDK works
        // through binding.webView, which onBackPressed also asks about a pending confirmation.
        cloudipsp = Cloudipsp(
            paymentData.merchantId,
            binding.webView
        )

        setupListeners()
        setupView()
        setupData()

        binding.rbtCart.setOnClickListener {
            cartTypeSelected.value = true
        }

        binding.rbtGooglePay.setOnClickListener {
            cartTypeSelected.value = false
        }

        // LiveData delivers its current value once the view lifecycle becomes active, so this also
        // sets the initial panel, focus and keyboard state.
        cartTypeSelected.observe(viewLifecycleOwner) { isCartTypeSelected ->
            binding.rbtCart.isChecked = isCartTypeSelected
            binding.rbtGooglePay.isChecked = !isCartTypeSelected
            binding.cardLayout.isVisible = isCartTypeSelected
            binding.cartButton.isVisible = isCartTypeSelected
            binding.layoutGpayButton.isVisible = !isCartTypeSelected
            binding.layoutGpayOrderPrice.isVisible = !isCartTypeSelected
            setupFocusAndKeyboard(isCartTypeSelected)
        }
    }

    /**
     * Selecting the card panel focuses the card number and opens the keyboard. Selecting Google
     * Pay closes the keyboard and drops focus.
     */
    private fun setupFocusAndKeyboard(isCartTypeSelected: Boolean) {
        if (isCartTypeSelected) {
            binding.inputCardNumber.requestFocus()
            binding.inputCardNumber.showKeyboard()
        } else {
            hideKeyboard()
            binding.inputCardNumber.clearFocus()
        }
    }

    private fun hideKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    private fun onBackPressed() {
        when {
            // While the web view awaits a confirmation, back cancels only that step and re-enables
            // the pay buttons. Otherwise the leave-payment dialog is shown.
            binding.webView.waitingForConfirm() -> {
                binding.webView.skipConfirm()
                hideProgress()
            }
            else -> {
                showPayCloseDialog()
            }
        }
    }

    /**
     * The "pay" choice only dismisses the dialog and keeps the user here. The "back" choice leaves
     * for the active orders screen.
     */
    private fun showPayCloseDialog() {
        val context = requireContext()
        val title = res.getString(live.dots.R.string.order_pay_alert_title)
        val msg = res.getString(live.dots.R.string.order_pay_alert_msg)
        val pay = res.getString(live.dots.R.string.order_pay_alert_pay)
        val back = res.getString(live.dots.R.string.order_pay_alert_back)

        BaseDialogFragment(
            context = context,
            title = title,
            message = msg,
            positiveText = pay,
            negativeText = back,
            positiveListener = { dialog, _ -> dialog.dismiss() },
            negativeListener = { dialog, _ ->
                dialog.dismiss()
                findNavController().navigate(R.id.paymentMethodFragment_toActiveOrdersFragment)
            }
        ).show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the pending Google Pay call so onViewCreated can restore it.
        outState.putParcelable(K_GOOGLE_PAY_CALL, googlePayCall)
    }

    private fun setupView() {
        binding.apply {
            containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
            imgGPay.setImageDrawable(
                ResourcesCompat.getDrawable(
                    res,
                    R.drawable.checkout_with_googlepay_button_content,
                    null
                )
            )

            toolbar.setToolbarTitle(res.getString(R.string.payment_toolbar_title))

            // The Google Pay block stays visible only when the SDK reports that this device
            // supports it.
            layoutGpay.isVisible = Cloudipsp.supportsGooglePay(requireContext())
            layoutGpay.setRoundedCorners(
                colorFill = appThemeHelper.blockColor
            )

            layoutCpay.setRoundedCorners(
                colorFill = appThemeHelper.blockColor
            )

            layoutGpayButton.setBackgroundColor(appThemeHelper.blockColor)

            cartButton.setButtonTitle(res.getString(R.string.pay_btn))

            rbtGooglePay.setColorStateList(appThemeHelper.primaryColor, appThemeHelper.lightGreyColor)
            rbtCart.setColorStateList(appThemeHelper.primaryColor, appThemeHelper.lightGreyColor)

            rbtGooglePay.setTextColor(appThemeHelper.mainTextColor)
            rbtCart.setTextColor(appThemeHelper.mainTextColor)

            rbtGooglePay.text = res.getString(R.string.payment_method_google_pay)
            rbtCart.text = res.getString(R.string.payment_method_cart)

            inputCardNumber.apply {
                hint = res.getString(R.string.order_pay_cart)
                setHintTextColor(appThemeHelper.lightGreyColor)
                setTextColor(appThemeHelper.mainTextColor)
            }

            inputMonth.apply {
                hint = res.getString(R.string.order_pay_hint_mounts)
                setHintTextColor(appThemeHelper.lightGreyColor)
                setTextColor(appThemeHelper.mainTextColor)
            }

            inputYear.apply {
                hint = res.getString(R.string.order_pay_hint_years)
                setHintTextColor(appThemeHelper.lightGreyColor)
                setTextColor(appThemeHelper.mainTextColor)
            }

            inputCVV.apply {
                hint = res.getString(R.string.order_pay_cvv)
                setHintTextColor(appThemeHelper.lightGreyColor)
                setTextColor(appThemeHelper.mainTextColor)
            }

            textview.setTextColor(appThemeHelper.lightGreyColor)

            textCheckPriceTitle.text = res.getString(R.string.payment_method_gpay_order_price)
        }
    }

    private fun setupListeners() {
        // Each field tints its icon with getIconColor: main text color while focused or non-empty,
        // light grey when unfocused and empty.
        binding.inputCardNumber.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            binding.imageCard.setIconColor(binding.inputCardNumber.text.toString(), hasFocus)
        }

        binding.inputMonth.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            binding.imageCalendar.setIconColor(binding.inputMonth.text.toString(), hasFocus)
            // Passes hasFocus as false, so textview turns grey here whenever the year field is
            // empty and uses the main color otherwise. It never looks at the month text.
            binding.textview.setTextColor(getIconColor(false, binding.inputYear.text.toString()))
        }

        binding.inputYear.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            binding.imageCalendar.setIconColor(binding.inputYear.text.toString(), hasFocus)
            // Passes hasFocus as true, so any focus change on the year field sets textview to the
            // main text color.
            binding.textview.setTextColor(getIconColor(true, binding.inputYear.text.toString()))
        }

        binding.inputCVV.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            binding.imageCVV.setIconColor(binding.inputCVV.text.toString(), hasFocus)
        }

        // Card flow: record the gateway, close the keyboard, block both buttons, then validate and
        // pay in processPay.
        binding.cartButton.setOnClick {
            selectedGateway = PaymentGateway.CARD
            // Hiding keyboard when starting payment
            view?.let { view -> view.hideKeyboard() }
            showProgress()
            processPay()
        }

        // Google Pay flow: the SDK is started with the order token and RC_GOOGLE_PAY. The chosen
        // payment comes back through onActivityResult with that request code.
        binding.btnGooglePay.setOnClickListener {
            selectedGateway = PaymentGateway.GPAY
            vibrate(requireContext())
            showProgress()
            cloudipsp?.googlePayInitialize(paymentData.token, requireActivity(), RC_GOOGLE_PAY, this)
        }

        // Toolbar
        binding.toolbar.setOnBackClick {
            onBackPressed()
        }
    }

    /** --- Private methods ------------------------------------------------------------------- */
    private fun ImageView.setIconColor(text: String, hasFocus: Boolean) {
        imageTintList = ColorStateList.valueOf(getIconColor(hasFocus, text))
    }

    /**
     * Focus wins over content. For example, an unfocused field holding "12" gets the main color,
     * while an unfocused empty field gets light grey.
     */
    private fun getIconColor(hasFocus: Boolean, text: String): Int {
        return when {
            hasFocus -> appThemeHelper.mainTextColor
            text.isNotEmpty() -> appThemeHelper.mainTextColor
            else -> appThemeHelper.lightGreyColor
        }
    }

    private fun setupData() {
        val currency = currencyHelper.getCurrencyPair()
        // The fee is divided by 100 and rounded half-even to two decimals. For example, a
        // feeAmount of 1500 gives 15.0.
        val comission = BigDecimal(paymentData.feeAmount / 100).setScale(2, RoundingMode.HALF_EVEN).toDouble()
        binding.textCartCommission.text =
            res.getString(R.string.pay_commission_text, currency.first, comission.toString(), currency.second)
        binding.textGPayCommission.text =
            res.getString(R.string.pay_commission_text, currency.first, comission.toString(), currency.second)
        // The commission lines are hidden when the commission is zero or negative.
        binding.textCartCommission.isVisible = comission > 0.0
        binding.textGPayCommission.isVisible = comission > 0.0
        // Order price is divided by 100 and the commission is added; a non-positive price counts
        // as zero. For example, orderPrice 25000 with commission 15.0 gives 265.0.
        val gpayPrice = (if (paymentData.orderPrice > 0) paymentData.orderPrice * 0.01 else 0.0) + comission
        binding.textCheckPriceTitle.text = res.getString(
            R.string.general_currency,
            currency.first,
            gpayPrice.getPrice(),
            currency.second
        )
        // The card button shows the same total as the Google Pay panel.
        binding.cartButton.setPrices(gpayPrice)
    }

    private fun getCard(): Card? {
        // confirm yields a Card, or null when the input fails validation, in which case the
        // handler below runs first.
        return binding.cardLayout.confirm(object : CardInputLayout.ConfirmationErrorHandler {
            override fun onCardInputErrorCatched(
                view: CardInputLayout,
                editText: EditText,
                error: String
            ) {
                // The SDK error text is matched against the e_invalid_* string resources. A match
                // tints the related icon with the accent color and shows a specific alert. Text
                // that matches none shows no alert.
                when (error) {
                    getString(R.string.e_invalid_card_number) -> {
                        binding.imageCard.imageTintList =
                            ColorStateList.valueOf(appThemeHelper.accentColor)
                        val message =
                            res.getString(R.string.online_payment_card_number_error)
                        showErrorAlert(message)
                    }
                    getString(R.string.e_invalid_mm) -> {
                        binding.imageCalendar.imageTintList =
                            ColorStateList.valueOf(appThemeHelper.accentColor)
                        val message =
                            res.getString(R.string.online_payment_card_month_error)
                        showErrorAlert(message)
                    }
                    getString(R.string.e_invalid_yy) -> {
                        binding.imageCalendar.imageTintList =
                            ColorStateList.valueOf(appThemeHelper.accentColor)
                        val message =
                            res.getString(R.string.online_payment_card_year_error)
                        showErrorAlert(message)
                    }
                    getString(R.string.e_invalid_date) -> {
                        binding.imageCalendar.imageTintList =
                            ColorStateList.valueOf(appThemeHelper.accentColor)
                        val message =
                            res.getString(R.string.online_payment_card_date_error)
                        showErrorAlert(message)
                    }
                    getString(R.string.e_invalid_cvv) -> {
                        binding.imageCVV.imageTintList =
                            ColorStateList.valueOf(appThemeHelper.accentColor)
                        val message =
                            res.getString(R.string.online_payment_card_cvv_error)
                        showErrorAlert(message)
                    }
                }
                // Runs for every validation error, so the buttons are re-enabled even when no
                // alert is shown.
                hideProgress()
            }

            override fun onCardInputErrorClear(view: CardInputLayout, editText: EditText) {}
        })
    }

    private fun processPay() {
        // An invalid card ends the attempt here and re-enables the buttons. A valid card is sent
        // with the order token, and the result comes back to this fragment's callbacks.
        val card = getCard() ?: run {
            hideProgress()
            return
        }
        cloudipsp?.payToken(card, paymentData.token, this@PaymentMethodFragment)
    }

    /**
     * Both pay buttons stay disabled while a payment is in flight, so a second payment cannot be
     * started over it.
     */
    private fun showProgress() {
        binding.progress.isVisible = true
        binding.cartButton.setButtonEnabled(false)
        binding.btnGooglePay.isEnabled = false
    }

    private fun hideProgress() {
        binding.progress.isVisible = false
        binding.cartButton.setButtonEnabled(true)
        binding.btnGooglePay.isEnabled = true
    }

    private fun showErrorAlert(message: String) {
        BaseDialogFragment(
            requireContext(),
            title = res.getString(R.string.general_oops),
            message = message,
            positiveText = res.getString(R.string.general_close),
            positiveListener = { dialog, _ -> dialog.dismiss() }
        ).show()
    }

    companion object {
        /**
         * Argument keys the navigating screen uses to pass the payment data and the origin flag.
         */
        const val ARG_PAYMENT_DATA = "payment_data"
        const val ARG_IS_FROM_ACTIVE_ORDERS = "arg_is_from_active_orders"
        /**
         * Request code that onActivityResult matches to recognise the Google Pay result.
         */
        private const val RC_GOOGLE_PAY = 10
        private const val K_GOOGLE_PAY_CALL = "google_pay_call"
    }

    /** --- Payment callbacks ----------------------------------------------------------------- */

    override fun onPaidFailure(exception: Cloudipsp.Exception?) {
        // A network access failure shows the no-internet message. Any other exception shows its
        // own message. A null exception leaves the screen silent after hiding the progress.
        hideProgress()
        when (exception) {
            is Cloudipsp.Exception.NetworkAccess -> {
                val message = res.getString(R.string.no_internet_message)
                showErrorAlert(message)
            }
            else -> {
                exception?.let { showErrorAlert(it.localizedMessage ?: it.toString()) }
            }
        }
    }

    override fun onPaidProcessed(receipt: Receipt?) {
        hideProgress()
        // Only an approved receipt counts as success. A null receipt or any other status shows the
        // generic payment error.
        when (receipt?.status) {
            Receipt.Status.approved -> {
                // Defaults to false when the argument is missing. It is forwarded so the
                // order-complete screen knows where the flow began.
                val isFromActiveOrders = arguments?.getBoolean(ARG_IS_FROM_ACTIVE_ORDERS) ?: false
                val args = bundleOf(
                    ARG_IS_FROM_ACTIVE_ORDERS to isFromActiveOrders,
                    "arg_is_from_online_payment" to true
                )

                // Logged before navigating, with the gateway that the pressed button recorded.
                analyticManager.logEvent(
                    event = AnalyticEvent.OnlinePayment,
                    params = bundleOf(
                        AnalyticsParam.PaymentGateway.paramName to selectedGateway.gatewayName
                    )
                )

                findNavController().navigate(
                    R.id.paymentMethodFragment_toOrderCompleteFragment,
                    args
                )
            }
            else -> {
                val message = res.getString(R.string.pay_default_error)
                showErrorAlert(message)
            }
        }
    }

    override fun onGooglePayInitialized(call: GooglePayCall?) {
        googlePayCall = call
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK hands the result to the SDK. A cancelled or failed Google Pay sheet just
        // re-enables the buttons, and the completion callbacks hide the progress again when the
        // SDK answers.
        if (requestCode == RC_GOOGLE_PAY) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    cloudipsp?.googlePayComplete(resultCode, data, googlePayCall, this@PaymentMethodFragment)!!
                }
            }
            hideProgress()
        }
    }

    /**
     * gatewayName is the value sent as the payment gateway analytics parameter.
     */
    private enum class PaymentGateway(val gatewayName: String) {
        CARD("card"),
        GPAY("google_pay")
    }
}
