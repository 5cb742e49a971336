/*
 * Shows an online checkout page in a WebView and routes the user out of it. onCreate registers a
 * back-press callback, onCreateView inflates the binding, and onViewCreated reads the payment
 * argument, styles the toolbar, makes the window resize for the keyboard and loads the checkout
 * URL. The nested WebViewClient watches each page start for a success address and navigates to the
 * order-complete screen once, guarded by a shared flag. Toolbar and system back both open a
 * confirm dialog, and onDestroy restores the keyboard mode.
 */
package live.dots.ui.orders.pay

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentSupportBinding
import live.dots.model.checkout.OnlinePaymentData
import live.dots.ui.common.base.BaseDialogFragment

@AndroidEntryPoint
class PaymentWebviewFragment : Hilt_PaymentWebviewFragment(R.layout.fragment_support) {
    private var _binding: FragmentSupportBinding? = null
    /**
     * Usable only after onCreateView has set _binding; any earlier access throws.
     */
    private val binding get() = _binding!!
    private lateinit var paymentData: OnlinePaymentData
    /**
     * Shared with AppWebViewClient so that the success page triggers navigation only once, even if
     * it starts loading again.
     */
    private var paymentCompleted = false

    @Inject
    lateinit var analyticManager: AnalyticManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.toolbar.setToolbarTitle(res.getString(R.string.payment_toolbar_title))
        binding.toolbar.setOnBackClick { onBackPressed() }

        arguments?.let {
            // The let block returns early when the bundle has no payment_data entry, so
            // paymentData is assigned only from an existing value.
            paymentData = (it.getSerializable("payment_data") ?: return@let) as OnlinePaymentData
        }

        // The window setting belongs to the activity, so it stays in effect until onDestroy puts
        // it back.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding.webView.webViewClient = AppWebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        binding.layoutChat.visibility = View.VISIBLE

        // When checkoutUrl is null, nothing is loaded into the WebView.
        paymentData.checkoutUrl?.let {
            binding.webView.loadUrl(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle, so it intercepts system back only
        // while the fragment is started and is dropped when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = onBackPressed()
            })
    }

    private fun onBackPressed() {
        showPayCloseDialog()
    }

    private fun showPayCloseDialog() {
        val title = res.getString(R.string.order_pay_alert_title)
        val message = res.getString(R.string.order_pay_alert_msg)
        val payButton = res.getString(R.string.order_pay_alert_pay)
        val closeButton = res.getString(R.string.order_pay_alert_back)

        // The pay button only dismisses the dialog and keeps the user on the checkout page; the
        // close button also leaves to active orders.
        val positiveClick = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }
        val negativeClick = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            findNavController().navigate(R.id.paymentWebviewFragment_toActiveOrdersFragment)
        }

        BaseDialogFragment(
            requireContext(),
            title,
            message,
            payButton,
            closeButton,
            positiveClick,
            negativeClick
        ).show()
    }

    private inner class AppWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Reaching the checkout success page means the payment went through
            if (!paymentCompleted && url?.contains("cart/success") == true) {
                // Passes the caller's flag on, defaulting to false, and marks the completion as
                // coming from online payment.
                val isFromActiveOrders = arguments?.getBoolean("arg_is_from_active_orders") ?: false
                val args = bundleOf(
                    "arg_is_from_active_orders" to isFromActiveOrders,
                    "arg_is_from_online_payment" to true
                )
                findNavController().navigate(R.id.paymentWebviewFragment_toOrderCompleteFragment, args)
                paymentCompleted = true
            } else {
                // Only pages that do not trigger navigation reach the default handling.
                super.onPageStarted(view, url, favicon)
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Runs after every finished page, so the progress overlay is hidden after the first
            // load and stays hidden.
            binding.layoutProgress.visibility = View.GONE
        }
    }
}
