/*
 * Runs the order-cancel screen. It reads the order id and order number from the fragment
 * arguments, asks the user to confirm in a dialog, and then hands the id to
 * CancelOrderViewModel.cancelOrder. Results come back only through viewModel.viewState. That state
 * turns the progress view on or off, navigates up on Success and opens an error dialog on Error.
 * The orderId field links argument parsing in onViewCreated with the button handler, which reads
 * it only when the button is tapped.
 */
package live.dots.ui.orders.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.databinding.FragmentOrderCancelBinding
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment

@AndroidEntryPoint
class CancelOrderFragment : Hilt_CancelOrderFragment(R.layout.fragment_order_cancel) {

    private var _binding: FragmentOrderCancelBinding? = null

    /**
     * Throws IllegalStateException if used while _binding is still null, that is, before
     * onCreateView has run.
     */
    private val binding get() = checkNotNull(_binding)

    private val viewModel by viewModels<CancelOrderViewModel>()

    /**
     * Stays null when the arguments carry no ARG_CANCEL_ORDER_ID, so the cancel button then shows
     * the default error dialog.
     */
    private var orderId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOrderCancelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupListeners()
        setupObserving()

        // Arguments are read after the listeners are attached, which works because the click
        // handler reads orderId only at tap time.
        arguments?.getString(ARG_CANCEL_ORDER_ID)?.let { id ->
            orderId = id
        }

        // The order number fills the placeholder of the toolbar title string; with no number, this
        // code sets no title.
        arguments?.getString(ARG_CANCEL_ORDER_NUMBER)?.let { title ->
            binding.toolbar.setToolbarTitle(res.getString(R.string.order_cancel_toolbar_title, title))
        }
    }

    private fun setupObserving() {
        // Collected in the view lifecycle's scope, so collection is cancelled when that lifecycle
        // is destroyed.
        viewModel.viewState
            .onEach { state ->
                when (state) {
                    is ViewState.Success -> findNavController().navigateUp()
                    is ViewState.Error -> showErrorDialog(state.error)
                    else -> Unit
                }
                // Progress is visible only for Loading; Idle, Success and Error all hide it.
                binding.progress.isVisible = state is ViewState.Loading
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupListeners() {
        binding.toolbar.setOnBackClick {
            findNavController().navigateUp()
        }
        binding.button.setOnClick {
            handleOnCancelButtonClick()
        }
    }

    private fun handleOnCancelButtonClick() {
        val id = orderId
        // A null or an empty id (for example "") never reaches the view model and shows the
        // generic error instead.
        if (id.isNullOrEmpty()) {
            showDefaultErrorDialog()
        } else {
            showOrderCancelDialog(orderId = id)
        }
    }

    private fun showOrderCancelDialog(orderId: String) {
        BaseDialogFragment(
            requireContext(),
            res.getString(R.string.orders_alert_cancel_title),
            res.getString(R.string.orders_alert_cancel_msg),
            res.getString(R.string.orders_alert_cancel_yes),
            res.getString(R.string.orders_alert_cancel_no),
            { dialog, _ ->
                dialog.dismiss()
                // The dialog closes before the request starts; the outcome arrives later through
                // viewState, not here.
                viewModel.cancelOrder(orderId)
            },
            { dialog, _ -> dialog.dismiss() },
        ).show()
    }

    private fun showDefaultErrorDialog() {
        // A single "close" button; the null negative text and listener leave no second button.
        BaseDialogFragment(
            requireContext(),
            res.getString(R.string.general_oops),
            res.getString(R.string.general_alert_default_error_msg),
            res.getString(R.string.general_close),
            null,
            { dialog, _ -> dialog.dismiss() },
            null
        ).show()
    }

    private fun setupView() {
        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.button.setButtonColor(appThemeHelper.redColor)
        binding.button.text = res.getString(R.string.general_cancel)
        binding.textOrderCancel.text = res.getString(R.string.cancel_order_text)
    }

    companion object {
        /**
         * Callers must put both values as strings under these keys, since they are read with
         * getString.
         */
        const val ARG_CANCEL_ORDER_ID = "arg_cancel_order_id"
        const val ARG_CANCEL_ORDER_NUMBER = "arg_cancel_order_number"
    }
}
