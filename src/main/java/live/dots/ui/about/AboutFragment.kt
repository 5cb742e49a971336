/*
 * Fills the about screen from AboutViewModel. Static texts and the rules button are set once in
 * onViewCreated. After that, four view-model flows, collected for the view's lifetime, rebuild the
 * phone and social rows, show or hide the rules button and open the rules link. A rules tap goes
 * to the view model, which answers through rulesUrl; the fragment opens that link and resets it.
 */
package live.dots.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentAboutBinding
import live.dots.ui.common.base.BaseFragment
import live.dots.ui.common.custom.DotsTextView
import live.dots.utils.openUrl

/**
 * About the service: a short text, the support phones (tap to dial), the social pages and the
 * rules. Injected as a plain BaseFragment (it has no injected fields of its own).
 */
class AboutFragment : BaseFragment(R.layout.fragment_about) {

    private val viewModel by viewModels<AboutViewModel>()

    private var _binding: FragmentAboutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
            toolbar.setToolbarTitle(res.getString(R.string.menu_about))
            toolbar.setOnBackClick { findNavController().navigateUp() }
            textAbout.text = res.getString(R.string.about_description, res.getString(R.string.app_name))
            textOurContacts.text = res.getString(R.string.about_contacts)
            textSocialNetworks.text = res.getString(R.string.about_social_networks)
            btnRules.setText(res.getString(R.string.about_rules))
            btnRules.setOnClick { viewModel.onRulesClicked() }
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and the binding is nulled.
        viewModel.supportPhones.onEach { phones ->
            binding.contactsBlock.isVisible = phones.isNotEmpty()
            // Rows are cleared first so each emission rebuilds the list rather than appending
            // duplicates.
            binding.supportPhonesLayout.removeAllViews()
            phones.forEach { phone ->
                binding.supportPhonesLayout.addView(rowText(phone) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                })
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.socialNetworks.onEach { networks ->
            binding.socialNetworksBlock.isVisible = networks.isNotEmpty()
            binding.socialNetworksLayout.removeAllViews()
            networks.forEach { (network, url) ->
                binding.socialNetworksLayout.addView(rowText(network.replaceFirstChar { it.uppercase() }) {
                    openLink(url)
                })
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.isRulesAvailable.onEach {
            binding.btnRules.isVisible = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.rulesUrl.onEach { url ->
            if (url == null) return@onEach
            // An empty url is not opened but is still reset below.
            if (url.isNotEmpty()) openLink(url)
            // Resetting to null marks the link as handled, so a recreated view that collects
            // rulesUrl again does not reopen it.
            viewModel.rulesUrl.value = null
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun rowText(text: String, onClick: () -> Unit) = DotsTextView(requireContext()).apply {
        this.text = text
        textSize = 16f
        setTextColor(appThemeHelper.primaryColor)
        // 8 dp in pixels, truncated: density 2.75 gives 22 and density 1.5 gives 12.
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setOnClickListener { onClick() }
    }

    private fun openLink(url: String) {
        // If starting the activity throws, the exception is dropped and the tap does nothing.
        try {
            startActivity(openUrl(Uri.parse(url)))
        } catch (e: Exception) {
        }
    }
}
