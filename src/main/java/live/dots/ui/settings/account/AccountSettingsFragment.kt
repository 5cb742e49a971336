/*
 * Shows an account settings screen with one delete-account row, asks for confirmation in a dialog
 * and reflects the view model's deletion state on screen. onViewCreated styles the views first,
 * then wires the click handlers, then starts collecting the state flow. The collector runs in the
 * view lifecycle scope, so it stops when the view is destroyed. Confirming the dialog calls
 * deleteUser on the view model, and the resulting states drive the progress indicator, an error
 * dialog or navigating back up.
 */
package live.dots.ui.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentAccountSettingsBinding
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.utils.extensions.setRoundedCorners

@AndroidEntryPoint
class AccountSettingsFragment : Hilt_AccountSettingsFragment(R.layout.fragment_account_settings) {

    private val viewModel by viewModels<AccountSettingsViewModel>()
    private var _binding: FragmentAccountSettingsBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentAccountSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupListeners()
        // Observers are started last, after the views are styled and the handlers are wired.
        setupObservers()
    }

    private fun setupView() {
        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.toolbar.setToolbarTitle(res.getString(R.string.text_account_settings))
        binding.deleteAccountLayout.setRoundedCorners(appThemeHelper.blockColor)
        binding.textAccountSettings.apply {
            text = res.getString(R.string.account_settings_delete_account)
            setTextColor(appThemeHelper.redColor)
        }
    }

    private fun setupListeners() {
        binding.apply {
            toolbar.setOnBackClick { onBackPressed() }
            deleteAccountLayout.setOnClickListener {
                // Only the positive button starts deletion. The negative button just closes the
                // dialog, and the state stays as it was.
                BaseDialogFragment(
                    context = requireContext(),
                    title = res.getString(R.string.account_settings_alert_delete_title),
                    message = res.getString(R.string.account_settings_alert_delete_message),
                    positiveText = res.getString(R.string.general_confirm),
                    negativeText = res.getString(R.string.general_cancel),
                    positiveListener = { dialog, _ ->
                        dialog.dismiss()
                        viewModel.deleteUser()
                    },
                    negativeListener = { dialog, _ ->
                        dialog.dismiss()
                    },
                ).show()
            }
        }
    }

    private fun setupObservers() {
        // A StateFlow hands its current value to a new collector at once, so on first open Idle
        // arrives and hides the progress bar.
        viewModel.viewState.onEach { viewState ->
            when (viewState) {
                is ViewState.Success -> {
                    // A successful deletion leaves the screen by navigating up.
                    onBackPressed()
                }
                is ViewState.Error -> {
                    showErrorDialog(viewState.error)
                }
                else -> Unit
            }
            // This runs for every state after the branch above. The bar is visible only during
            // Loading, and Success, Error and Idle all hide it.
            binding.progressAccountSettings.apply {
                visibility = when (viewState) {
                    is ViewState.Loading -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onBackPressed() {
        findNavController().navigateUp()
    }
}
