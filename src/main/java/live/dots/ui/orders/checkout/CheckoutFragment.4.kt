package live.dots.ui.orders.checkout

import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.idapgroup.keyboardktx.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import live.dots.R
import live.dots.databinding.FragmentCheckoutBinding
import live.dots.model.address.UserAddress
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.orders.checkout.helpers.CheckoutViewState
import live.dots.utils.helpers.KeyboardUtils
import live.dots.utils.removeExtraCharsFromPhone

@AndroidEntryPoint
class CheckoutFragment : Hilt_CheckoutFragment() {

    companion object {
        private const val CONFIRM_KEY = "request_key_confirm"
        private const val ADD_ADDRESS_KEY = "request_key_adress"
    }

    val viewModel: CheckoutViewModel by viewModels()

    /**
     * Throws if read before onBeforeViewCreated inflates the binding or after it is set back to
     * null.
     */
    private val binding
        get() = _binding!!

    private var _binding: FragmentCheckoutBinding? = null

    /**
     * Read by the order button's click handler, so it must be assigned before the user can tap it,
     * or lateinit access throws.
     */
    private lateinit var state: CheckoutViewState

    /**
     * The text listeners forward edits to the view model only while this is true; it is set to
     * true when an address result arrives.
     */
    var shouldTrackTextUpdates = false

    override fun onBeforeViewCreated() {
        super.onBeforeViewCreated()
        _binding = FragmentCheckoutBinding.inflate(layoutInflater)
    }

    private fun setupListeners() {
        binding.toolbar.setOnBackClick {
            findNavController().navigateUp()
        }

        // The apply action is shown only for non-blank text, so whitespace alone hides it.
        binding.checkoutLayout.inputPromoCode.setAddTextChangedListener {
            viewModel.onPromocodeChanged(it)
            binding.checkoutLayout.textPromocodeApply.visibility = if (it.isNotBlank()) View.VISIBLE else View.GONE
        }

        binding.checkoutLayout.textPromocodeApply.setOnClickListener {
            viewModel.onApplyPromocodeClicked(binding.checkoutLayout.inputPromoCode.text)
            // The keyboard is hidden and focus is dropped so the order button shows again.
            binding.checkoutLayout.inputPromoCode.hideKeyboard()
            binding.checkoutLayout.inputPromoCode.clearFocus()
        }

        // Undoing also empties the field, so the blank text hides the apply action again.
        binding.checkoutLayout.textPromocodeCancel.setOnClickListener {
            viewModel.onUndoPromocodeClicked()
            binding.checkoutLayout.inputPromoCode.clear()
            binding.checkoutLayout.inputPromoCode.hideKeyboard()
            binding.checkoutLayout.inputPromoCode.clearFocus()
        }


        // The apply action's visibility and color both follow the current text on every change.
        binding.checkoutLayout.inputCashback.setAddTextChangedListener {
            binding.checkoutLayout.textCashbackApply.visibility = if (it.isNotBlank()) View.VISIBLE else View.GONE
            setCashbackApplyBtnColor(it)
        }
        binding.checkoutLayout.textCashbackApply.setOnClickListener {
            // The value is read before the field is cleared, because clearing would empty the
            // text.
            val cashback = binding.checkoutLayout.inputCashback.text.toDouble()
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
            if (shouldTrackTextUpdates) {
                // If stripping the extra characters yields null, an empty string is sent rather
                // than null.
                viewModel.onPhoneChanged(removeExtraCharsFromPhone(it) ?: "")
                viewModel.onMaskedPhoneChanged(it)
            }
        }

        binding.checkoutLayout.imgCashback.setOnClickListener {
            viewModel.onCashbackInfoClicked()
        }



        // When the order contains weighed items, the order is confirmed only from the popup's
        // positive action; otherwise the button confirms directly.
        binding.button.setOnClick {
            if (state.detailsState.shouldShowWeightItemPopup)
                showWeightItemPopup(state.paymentState.isOnlinePaymentSelected())
            else
                viewModel.onConfirmOrderClicked()
        }
        // The request keys must match the ones the sending screens use, or these results are never
        // delivered.
        setFragmentResultListener(CONFIRM_KEY) { _, data ->
            if (data.getBoolean("data_key"))
                viewModel.phoneConfirmed()
        }
        setFragmentResultListener(ADD_ADDRESS_KEY) { _, data ->
            shouldTrackTextUpdates = true
            // An absent or null address leaves the view model unchanged, but text tracking is
            // still switched on.
            val address = data.getSerializable("data_key_address") as UserAddress?
            if (address != null)
                viewModel.newAddressCreated(address)

        }
        // Hide the order button while the soft keyboard is open
        KeyboardUtils.addKeyboardToggleListener(requireActivity(), object : KeyboardUtils.SoftKeyboardToggleListener {
            // The visibility change applies at once, so when the keyboard opens the button is gone
            // before the fade to 0 can be seen.
            override fun onToggleSoftKeyboard(isVisible: Boolean) {
                if (binding.button == null) return
                binding.button.apply {
                    animate().alpha(if (isVisible) 0f else 1f)
                    visibility = if (isVisible) View.GONE else View.VISIBLE
                }
            }

        })

    }

    private fun showWeightItemPopup(isOnlinePaymentSelected: Boolean) {
        // With online payment selected, an extra paragraph is added after a blank line; for
        // example "A" becomes "A\n\nB".
        val message = res.getString(R.string.order_alert_weight_msg)
        BaseDialogFragment(
            context = requireContext(),
            title = res.getString(R.string.order_alert_weight_title),
            message = if (isOnlinePaymentSelected)
                message + "\n\n" + res.getString(R.string.order_alert_weight_msg_more)
            else
                message,
            positiveActionLabel = res.getString(R.string.general_confirm),
            negativeActionLabel = res.getString(R.string.general_cancel),
            onPositiveTap = { dialog, _ ->
                dialog.dismiss()
                viewModel.onConfirmOrderClicked()
            },
            onNegativeTap = { dialog, _ -> dialog.dismiss() }
        ).show()
    }

}
