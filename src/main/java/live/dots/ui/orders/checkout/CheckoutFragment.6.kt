package live.dots.ui.orders.checkout

import android.view.View
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.analytic.AnalyticEvent
import live.dots.ui.common.ViewState
import live.dots.ui.companies.bottominfo.DetailsBottomFragment
import live.dots.ui.orders.checkout.helpers.CheckoutViewState
import live.dots.ui.profile.confirm.PhoneConfirmBottomFragment
import live.dots.utils.convertDoubleToStringWithPoint

@AndroidEntryPoint
class CheckoutFragment : Hilt_CheckoutFragment(){
    /**
     * Holds the last checkout state. It stays null until data arrives.
     */
    private var state: CheckoutViewState? = null

    private var transitionStarted = false

    // Subscribes the screen to the view model's flows for the lifetime of the view.
    private fun setupObserving(){
        viewModel.viewState
            .onEach { viewState ->
                when(viewState){
                    is ViewState.Data -> {
                        setData(viewState.data)
                    }
                    is ViewState.Error -> {
                        // On an error the layout is shown again and transitionStarted is reset
                        // before the dialog, so a later attempt can start the transition again.
                        animateLayoutVisibility(500L)
                        transitionStarted = false
                        showErrorDialog(viewState.error)
                    }
                }

                // The progress layout and the button follow every state. The button is disabled
                // only while the state is Loading, so a second submit cannot start during a
                // request.
                binding.progressLayout.visibility = if(viewState is ViewState.Loading) View.VISIBLE else View.GONE
                binding.button.setButtonEnabled(viewState !is ViewState.Loading)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.popupData
            .onEach {
                showPopup(it)
                // Clears the popup after showing it, so a state flow that replays its latest value
                // to a new collector (for example after the view is recreated) does not show the
                // same popup again.
                viewModel.popupData.value = null
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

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

        viewModel.errorsList
            .onEach {
                showError(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.minTipsAmountAlertValue
            .onEach {
                // A null value means there is no alert to show and is ignored.
                it?.let { showMinTipsAlert(it) }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.fieldsData
            .onEach {
                fillFields(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.orderResponseData
            .onEach {
                resolveNavigation(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.confirmPhone
            .onEach {
                // The sheet opens only for a non-empty first value. The second value is then
                // asserted non-null, so a pair with a null second value throws here.
                if(!it?.first.isNullOrEmpty()){
                    val bottomSheet = PhoneConfirmBottomFragment(it?.first!!, it.second!!, ::onPhoneConfirmed)
                    bottomSheet.show(parentFragmentManager, bottomSheet.tag)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.cashbackInfo
            .onEach {
                if(it != null){
                    analyticManager.logEvent(AnalyticEvent.OnCashbackInfoOnCheckoutClick)
                    // The cashback amount is formatted with a decimal point before it goes into
                    // the string resource.
                    val cashbackInfo = convertDoubleToStringWithPoint(it.first)
                    val text = res.getString(live.dots.R.string.cashback_info_amount, cashbackInfo)
                    val bottomSheet = DetailsBottomFragment(text, it.second)
                    bottomSheet.show(parentFragmentManager, bottomSheet.tag)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.startCheckoutButtonAnimation
            .onEach { startAnim ->
                binding.button.animateButton(startAnim)

                if(startAnim){
                    // The transition is marked as started only when the animation starts. The
                    // error, info and no-delivery-types branches set it back to false.
                    transitionStarted = true
                    binding.loadingOverlay.visibility = View.VISIBLE
                } else{
                    binding.loadingOverlay.visibility = View.GONE
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.tipsAmount
            .onEach {
                setTipsAmount(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
