package live.dots.ui.orders.checkout

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.idapgroup.keyboardktx.hideKeyboard
import com.redmadrobot.inputmask.MaskedTextChangedListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import live.dots.R
import live.dots.utils.formatPhoneMask
import live.dots.utils.removeExtraCharsFromPhone
import live.dots.utils.runAfterDelay
import live.dots.utils.extensions.setRoundedCorners

@AndroidEntryPoint
class CheckoutFragment : Hilt_CheckoutFragment() {
    private var destinationId: Int? = null
    private var destinationBundle: Bundle? = null
    private var transitionStarted = false

    private fun setPhoneMask(newPhoneMask: String?) {
        // A null or empty mask leaves the phone field unchanged.
        if (newPhoneMask.isNullOrEmpty()) return
        binding.checkoutLayout.layoutUserInfo.inputPhone?.editText?.setOnEditorActionListener { _, _, _ -> false }
        val polishMobile = formatPhoneMask(newPhoneMask)
        val phoneNumberField = binding.checkoutLayout.layoutUserInfo.inputPhone!!.editText
        val listener: MaskedTextChangedListener.ValueListener =
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    // Only a completely filled mask reports the number; partial input is ignored.
                    if (maskFilled) {
                        // The cleaned formatted value is preferred; the mask's extracted value is
                        // the fallback when cleaning yields null.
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

        binding.checkoutLayout.layoutUserInfo.inputPhone?.editText?.inputType = InputType.TYPE_CLASS_PHONE
        binding.checkoutLayout.layoutUserInfo.inputPhone?.editText?.addTextChangedListener(maskedListener)
        // The same listener is registered for text changes and focus changes.
        binding.checkoutLayout.layoutUserInfo.inputPhone?.editText?.onFocusChangeListener = maskedListener
    }

    private fun resolveTipsAmountValidation(validationResult: Pair<Double, Double>) {
    }

    private fun makeFlexRecyclerView(recyclerView: RecyclerView){
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        layoutManager.flexWrap = FlexWrap.WRAP
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Tip items stay on one row, spaced evenly, unlike the wrapping rows in makeFlexRecyclerView.
     */
    private fun makeTipsFlexRecyclerView(recyclerView: RecyclerView){
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.SPACE_EVENLY
        layoutManager.flexWrap = FlexWrap.NOWRAP
        layoutManager.alignItems = AlignItems.FLEX_START
        recyclerView.layoutManager = layoutManager
    }

    /**
     * A transition still pending when the fragment resumes (its delayed navigation never ran, e.g.
     * it was paused mid-animation) is completed here without animation, passing the stored bundle.
     */
    override fun onResume() {
        super.onResume()
        // Finish a pending transition without animation
        destinationId?.let {
            binding.button.animateButton(false)
            transitionTo(it, animated = false, bundle = destinationBundle)
        }
    }

    override fun onPause() {
        super.onPause()
        // State is saved whenever the fragment pauses, so input survives leaving mid-checkout.
        lifecycleScope.launch { viewModel.saveState() }
        // Cancelling the animation stops it from running on while paused; the pending destination
        // stays stored for onResume.
        transitionAnimation.cancel()
        binding.button.animateButton(false)
        binding.transitionView.clearAnimation()
    }

    private fun transitionTo(
        @IdRes actionId: Int,
        animated: Boolean = true,
        bundle: Bundle? = null
    ) {
        // The target is stored before navigating so onResume can replay it if the fragment is
        // paused before navigation happens; both are cleared only on the non-animated path.
        destinationId = actionId
        destinationBundle = bundle

        if (animated) {
            binding.transitionView.setRoundedCorners(appThemeHelper.getPrimaryColor(), null, 0f, binding.transitionView.height / 2)
            binding.transitionView.visibility = View.VISIBLE
            binding.transitionView.startAnimation(transitionAnimation)
            // Navigation waits for the transition animation duration; the bundle is not passed on
            // this path, only the action id.
            runAfterDelay(resources.getInteger(R.integer.integer_CheckoutTransitionAnimationDuration)) {
                transitionStarted = false
                findNavController().navigate(actionId)
            }
        } else {
            transitionStarted = false
            // With a bundle, the pending target is cleared inside the block and the early return
            // skips the clearing below; without one, the elvis branch navigates by id alone.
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

    companion object
}
