/*
 * Drives the screen from SupportViewModel.supportInfo. When a value arrives, the screen either
 * loads the chat address into a WebView behind a progress cover, or fills in the phone block and
 * its dial button. The WebView runs with JavaScript and DOM storage on, and its client lifts the
 * progress cover when a page finishes. The collection lives only as long as the view.
 */
package live.dots.ui.support

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentSupportBinding

/**
 * Support: the web chat while it is available, else the support phone with a button that opens
 * the dialer.
 */
@AndroidEntryPoint
class SupportFragment : Hilt_SupportFragment(R.layout.fragment_support) {

    @Inject
    lateinit var analyticManager: AnalyticManager

    private val viewModel by viewModels<SupportViewModel>()

    private var _binding: FragmentSupportBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
            toolbar.setToolbarTitle(res.getString(R.string.menu_support))
            toolbar.setOnBackClick { findNavController().navigateUp() }
            textSupport.text = res.getString(R.string.support_description)
            textSupportPhone.text = res.getString(R.string.support_phone_title)
            button.setText(res.getString(R.string.support_call_button))
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Uses _binding with safe calls because a page can finish after onDestroyView
                    // has cleared the binding, where the binding getter would throw.
                    _binding?.layoutProgress?.isVisible = false
                }
            }
        }

        // supportInfo starts as null, and that value is skipped until the view model has read
        // local storage.
        viewModel.supportInfo.onEach { info ->
            if (info == null) return@onEach
            // Read once rather than collected: the view model assigns chatUrl before supportInfo,
            // so it is already set when a non-null info arrives.
            val chatUrl = viewModel.chatUrl.value
            // Example: chat available but chatUrl empty because no domain is stored gives showChat
            // false, so the phone block shows instead.
            val showChat = info.isChatAvailable && !chatUrl.isNullOrEmpty()
            binding.layoutChat.isVisible = showChat
            binding.layoutSupport.isVisible = !showChat
            if (showChat) {
                binding.webView.loadUrl(chatUrl!!)
            } else {
                // No page loads on this branch, so the progress cover is hidden here rather than
                // in onPageFinished.
                binding.layoutProgress.isVisible = false
                val phone = info.supportPhone
                binding.textCitySupportPhone.text = phone ?: ""
                // A null or empty phone shows an empty number and hides the dial button.
                binding.button.isVisible = !phone.isNullOrEmpty()
                binding.button.setOnClick {
                    // ACTION_DIAL only opens the dialer with the number filled in; it places no
                    // call and needs no call permission.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
