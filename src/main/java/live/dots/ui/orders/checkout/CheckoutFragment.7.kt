package live.dots.ui.orders.checkout

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import dagger.hilt.android.AndroidEntryPoint
import live.dots.R
import live.dots.model.checkout.CheckoutPopupData
import live.dots.model.checkout.OnlinePaymentData
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.base.BaseFragment
import live.dots.ui.orders.checkout.helpers.CheckoutErrorModel
import live.dots.ui.orders.checkout.helpers.CheckoutErrorModel.Field.*
import live.dots.ui.orders.checkout.helpers.CheckoutViewState
import live.dots.ui.orders.checkout.helpers.FieldsData
import live.dots.utils.runAfterDelay

@AndroidEntryPoint
class CheckoutFragment : BaseFragment() {
    private var state: CheckoutViewState? = null
    private var shouldTrackTextUpdates = false
    private var isFirstScreenLaunch = false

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

    private fun showCheckoutInfoErrorAlert() {
        BaseDialogFragment(
            requireContext(),
            title = res.getString(R.string.general_oops),
            message = res.getString(R.string.invalid_checkout_info_msg),
            posBtnText = res.getString(R.string.general_ok),
            negBtnText = null,
            posListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                findNavController().navigateUp()
            },
            negListener = null
        ).show()

        // The flag is reset after the dialog is shown, so the same value being observed again does
        // not open a second dialog.
        viewModel.showInfoPopup.value = false
    }

    private fun showEmptyDeliveryTypesErrorAlert() {
        BaseDialogFragment(
            requireContext(),
            title = res.getString(R.string.delivery_unavailable),
            message = res.getString(R.string.out_of_delivery_zone_description),
            posBtnText = res.getString(R.string.alert_address_unavailable_neg_btn),
            negBtnText = res.getString(R.string.general_close),
            posListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                // The positive button sends a click to the address row, which opens the same flow
                // as a tap on it, so the user can pick an address inside a delivery zone.
                binding.checkoutLayout.layoutEditAddress.layoutAddress.performClick()
            },
            negListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
        ).show()

        // The flag is cleared right away, so the alert is shown once per request and not again
        // when the value is observed a second time.
        viewModel.showNoDeliveryTypesPopup.value = false
    }

    private fun resolveNavigation(orderData: Pair<String, OnlinePaymentData?>?) {
        // A null pair means no order result is ready yet, so nothing is shown.
        orderData ?: return

        // A null payment part means the order needs no online payment and goes straight to the
        // completion screen. Otherwise the integration type and then the provider type choose the
        // payment screen.
        if (orderData.second == null) {
            transitionTo(R.id.checkoutFragment_toOrderCompleteFragment, isVisible)
        } else {
            if (viewModel.onlinePaymentIntegrationType == "webview") {
                transitionTo(
                    R.id.checkoutFragment_toPaymentWebviewFragment,
                    animated = false,
                    bundle = bundleOf("payment_data" to orderData.second)
                )
            } else {
                if (orderData.second!!.provider.type == "stripe") {
                    // The token becomes the PaymentIntent client secret. It is stored before the
                    // sheet is shown so that a retry after cancel can present the same intent
                    // again.
                    paymentIntentClientSecret = orderData.second!!.token

                    // Stripe is configured with the provider's publishable key before the sheet is
                    // presented. A null key throws here.
                    PaymentConfiguration.init(requireContext(), orderData.second!!.provider.data.publishable_key!!)
                    presentPaymentSheet()
                } else {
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
        val configuration = PaymentSheet.Configuration(
            merchantDisplayName = context?.applicationInfo?.nonLocalizedLabel.toString(),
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

    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        when (paymentSheetResult) {
            is PaymentSheetResult.Canceled -> {
                BaseDialogFragment(
                    requireContext(),
                    title = res.getString(R.string.order_pay_alert_title),
                    message = res.getString(R.string.order_pay_alert_msg),
                    posBtnText = res.getString(R.string.order_pay_alert_pay),
                    negBtnText = res.getString(R.string.order_pay_alert_back),
                    posListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        // A retry reuses the same client secret but with a plain configuration, so
                        // Google Pay and the merchant name from the first showing are not applied.
                        paymentSheet.presentWithPaymentIntent(
                            paymentIntentClientSecret,
                            PaymentSheet.Configuration("Test", allowsDelayedPaymentMethods = true)
                        )
                    },
                    negListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        // Going back after cancelling leads to the active-orders list, where the
                        // order already exists but is still unpaid.
                        findNavController().navigate(R.id.checkoutFragment_toActiveOrdersFragment)
                    }
                ).show()
            }

            is PaymentSheetResult.Failed -> {
                BaseDialogFragment(requireContext(),
                    title = res.getString(R.string.general_oops),
                    message = paymentSheetResult.error.localizedMessage ?: res.getString(R.string.general_alert_default_error_msg),
                    posBtnText = res.getString(R.string.general_ok),
                    negBtnText = null,
                    posListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    },
                    negListener = null
                ).show()
            }

            is PaymentSheetResult.Completed -> {
                // A missing argument is read as false, so the completion screen is still told the
                // payment was online.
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

    private fun fillFields(fieldsData: FieldsData?) {
        fieldsData ?: return
        // The phone mask is set before the phone text, so the stored number is formatted by the
        // new mask and not the previous one.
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

        // A custom tip that does not parse as a number clears the tips field. A parsed value is
        // written back through Double.toString, so "5" shows as "5.0".
        fieldsData.customTipsValue?.let {
            val customTips = it.toDoubleOrNull()
            binding.checkoutLayout.layoutTipsView.inputTips.setText(customTips?.toString() ?: "")
        }

        // Text-change tracking is switched on only after every field has been filled, so the
        // setText calls above are not handled as user edits. On a null fieldsData it stays off.
        shouldTrackTextUpdates = true
    }

    private fun showError(checkoutErrorModels: List<CheckoutErrorModel>) {
        // With no errors, the method returns before any field is marked and before the empty-field
        // alert is shown.
        if (checkoutErrorModels.isEmpty()) return

        // Each entry scrolls the form, so when several fields fail, the view ends at the position
        // of the last entry handled, not the first.
        for (checkoutError in checkoutErrorModels) {
            when (checkoutError.field) {
                NAME -> {
                    binding.checkoutLayout.layoutUserInfo.inputName.showError()
                    // Fields in the user block scroll to 20 px above their section header, so the
                    // header stays visible. Address fields scroll to the top of the form.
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
                    binding.checkoutLayout.layoutEditAddress.imgAddress.imageTintList = ColorStateList.valueOf(appThemeHelper.getRedColor())
                    binding.checkoutLayout.layoutEditAddress.dividerView.setBackgroundColor(appThemeHelper.getRedColor())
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
                    // MIN_TIP_VALUE returns from the whole method, so the errors after it in the
                    // list are not handled and the generic empty-field alert is skipped; every
                    // earlier entry in the list has already been marked and scrolled to.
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
            posBtnText = res.getString(R.string.general_close),
            negBtnText = null,
            posListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            },
            negListener = null
        ).show()
    }

    private fun showMinTipsAlert(minimalTipsValue: String) {
        val message = res.getString(R.string.checkout_min_alert_message)
        // The minimum tip value fills the format argument of the localized template.
        val finalMessage = String.format(message, minimalTipsValue)

        BaseDialogFragment(
            requireContext(),
            title = res.getString(R.string.general_oops),
            message = finalMessage,
            posBtnText = res.getString(R.string.general_close),
            negBtnText = null,
            posListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            },
            negListener = null
        ).show()
    }

    private fun scrollToEmptyField(top: Int) {
        // The scroll is animated over 300 ms on the checkout layout's scrollY, not applied at
        // once.
        ViewPropertyObjectAnimator.animate(binding.checkoutLayout.layout)
            .scrollY(top)
            .setDuration(300)
            .start()
    }

    private fun showPopup(popupData: CheckoutPopupData?) {
        popupData ?: return
        BaseDialogFragment(
            requireContext(),
            title = popupData.title,
            message =  popupData.message,
            posBtnText = res.getString(R.string.general_close),
            negBtnText = null,
            posListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            },
            negListener = null
        ).show()
    }

    private fun setData(viewState: CheckoutViewState) {
        // The latest view state is kept so other handlers in the class can read it after this
        // call.
        state = viewState

        setDeliveryData(viewState.deliveryState)
        setDeliveryTimeData(viewState.deliveryTimeState)
        setCashbackData(viewState.cashbackState)
        setPaymentData(viewState.paymentState)
        setTipsData(viewState.tipsState)
        setPricesData(viewState.pricesState)

        // The people-count field shows only when the state asks for it and the cutlery A/B test is
        // not running.
        binding.checkoutLayout.layoutUserInfo.inputQuantity.isVisible =
            viewState.userState.shouldShowPeopleCountField && !viewModel.isCutleryAbTestRunning
        binding.checkoutLayout.layoutPromocodeApply.isVisible = !viewState.userState.isPromocodeApplied
        binding.checkoutLayout.layoutPromocodeApplied.isVisible = viewState.userState.isPromocodeApplied

        binding.checkoutLayout.inputPromoCodeApplied.setText(res.getString(R.string.promocode_applied))
        binding.checkoutLayout.textPromocodeCancel.isVisible = viewState.userState.isPromocodeApplied

        binding.checkoutLayout.inputPromoCode.setText(viewState.detailsState.promocode)

        setupAppearance()

        // Only the first state after the screen launches fades in over 500 ms. Later states show
        // the layout at once, so updates do not replay the animation.
        if (isFirstScreenLaunch) {
            isFirstScreenLaunch = false
            animateLayoutVisibility(500L)
        } else {
            animateLayoutVisibility(0)
        }

        // Re-apply the note texts once the delay has passed
        runAfterDelay(500L) {
            // The delayed block can run after the fragment is detached, and touching the binding
            // then would fail, so it exits when the fragment is not added.
            if (!isAdded) return@runAfterDelay
            binding.checkoutLayout.layoutEditAddress.inputAddressNote.setText(binding.checkoutLayout.layoutEditAddress.inputAddressNote.text)
            binding.checkoutLayout.layoutUserInfo.inputNote.setText(binding.checkoutLayout.layoutUserInfo.inputNote.text)
        }
    }
}
