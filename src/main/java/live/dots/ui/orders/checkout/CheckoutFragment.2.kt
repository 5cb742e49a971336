package live.dots.ui.orders.checkout

import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.stripe.android.paymentsheet.PaymentSheet
import dagger.hilt.android.AndroidEntryPoint
import live.dots.R
import live.dots.utils.extensions.setRoundedCorners

/**
 * Hilt injects the fields this fragment reads, such as appThemeHelper and res, so they are only
 * usable once the fragment is attached.
 */
@AndroidEntryPoint
class CheckoutFragment : Fragment() {

    /**
     * Applies theme colours, localized texts and input limits to every checkout section; it reads
     * binding, so it must run only while the view exists.
     */
    private fun setupView() {
        // PaymentSheet registers an activity-result callback and has to be created before the
        // fragment reaches STARTED, which is why it is built here during view setup and not when
        // the user pays.
        paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)
        // The transition view starts hidden in the primary colour so it can later be revealed over
        // the content without a flash of another colour.
        binding.transitionView.apply {
            setBackgroundColor(appThemeHelper.primaryColor)
            visibility = View.INVISIBLE
        }
        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.toolbar.setToolbarTitle(res.getString(R.string.checkout_title_toolbar))
        binding.checkoutLayout.layout.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutSkeleton.skeleton.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.layoutSkeleton.buttonViewSkeleton.setBackgroundColor(appThemeHelper.backgroundColor)
        binding.button.setButtonTitle(res.getString(R.string.checkout_btn))
        binding.checkoutLayout.layoutDelivery.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutTimeDelivery.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutUserInfo.containerUserData.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutPromo.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutCashbackInfo.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutPayment.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutTipsView.layoutTips.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutSummary.layoutSummary.setRoundedCorners(appThemeHelper.blockColor)
        binding.checkoutLayout.layoutEditAddress.inputFlat.setImage(R.drawable.ic_flat)
        binding.checkoutLayout.layoutEditAddress.inputFlat.setHint(res.getString(R.string.address_edit_flat))
        // Flat, stage, room and table inputs all share a 10-character cap; the free-text address
        // note below allows 200.
        binding.checkoutLayout.layoutEditAddress.inputFlat.setMaxTextLength(10)

        binding.checkoutLayout.layoutEditAddress.inputStage.setImage(R.drawable.ic_stage)
        binding.checkoutLayout.layoutEditAddress.inputStage.setHint(res.getString(R.string.address_edit_stage))
        binding.checkoutLayout.layoutEditAddress.inputStage.setMaxTextLength(10)

        // Room reuses the flat icon rather than having its own drawable.
        binding.checkoutLayout.layoutEditAddress.inputRoom.setImage(R.drawable.ic_flat)
        binding.checkoutLayout.layoutEditAddress.inputRoom.setHint(res.getString(R.string.address_edit_room))
        binding.checkoutLayout.layoutEditAddress.inputRoom.setMaxTextLength(10)

        binding.checkoutLayout.layoutEditAddress.inputTable.setImage(R.drawable.ic_table)
        binding.checkoutLayout.layoutEditAddress.inputTable.setHint(res.getString(R.string.address_edit_table))
        binding.checkoutLayout.layoutEditAddress.inputTable.setMaxTextLength(10)

        binding.checkoutLayout.layoutEditAddress.inputAddressNote.setImage(R.drawable.ic_note)
        binding.checkoutLayout.layoutEditAddress.inputAddressNote.setHint(res.getString(R.string.address_additional_note))
        // Turning off single-line mode lets the note wrap over several lines, so its 200-character
        // limit is not forced onto one row.
        binding.checkoutLayout.layoutEditAddress.inputAddressNote.setSingleLine(false)
        binding.checkoutLayout.layoutEditAddress.inputAddressNote.setMaxTextLength(200)

        // getDrawable can return null; the safe call then passes null to the TextView, which
        // leaves the date without a start icon instead of crashing.
        val calendarIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_calendar)?.apply {
            setTint(appThemeHelper.mainTextColor)
        }
        // The relative variant puts the icon on the start side, so it moves to the right in
        // right-to-left layouts.
        binding.checkoutLayout.textOrderDate.setCompoundDrawablesRelativeWithIntrinsicBounds(calendarIcon, null, null, null)

        val timeIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_time)?.apply {
            setTint(appThemeHelper.mainTextColor)
        }
        binding.checkoutLayout.textOrderTime.setCompoundDrawablesRelativeWithIntrinsicBounds(timeIcon, null, null, null)
        binding.checkoutLayout.layoutUserInfo.inputName.setHint(res.getString(R.string.edit_text_hint_name))
        binding.checkoutLayout.layoutUserInfo.inputName.setImage(R.drawable.ic_profile)
        binding.checkoutLayout.layoutUserInfo.inputName.setMaxTextLength(100)
        // The phone input sets no maximum length, unlike the other user fields.
        binding.checkoutLayout.layoutUserInfo.inputPhone.setHint(res.getString(R.string.edit_text_hint_phone))
        binding.checkoutLayout.layoutUserInfo.inputPhone.setImage(R.drawable.ic_phone)
        binding.checkoutLayout.layoutUserInfo.inputQuantity.setHint(res.getString(R.string.edit_text_hint_people_count))
        binding.checkoutLayout.layoutUserInfo.inputQuantity.setImage(R.drawable.ic_quantity)
        // Three characters caps the people count at 999.
        binding.checkoutLayout.layoutUserInfo.inputQuantity.setMaxTextLength(3)
        binding.checkoutLayout.layoutUserInfo.inputNote.setHint(res.getString(R.string.edit_text_hint_note))
        binding.checkoutLayout.layoutUserInfo.inputNote.setImage(R.drawable.ic_note)
        binding.checkoutLayout.layoutUserInfo.inputNote.setSingleLine(false)
        binding.checkoutLayout.layoutUserInfo.inputNote.setMaxTextLength(255)
        binding.checkoutLayout.inputChange.setHint(res.getString(R.string.edit_text_hint_chnage))
        binding.checkoutLayout.inputChange.setImage(R.drawable.ic_money)
        binding.checkoutLayout.inputChange.setSingleLine(true)
        binding.checkoutLayout.inputChange.setMaxTextLength(10)
        // The tips input gets no length limit here; its hint asks for a percentage.
        binding.checkoutLayout.layoutTipsView.inputTips.setHint(res.getString(R.string.checkout_enter_percentage))
        binding.checkoutLayout.layoutTipsView.inputTips.setImage(R.drawable.ic_sale)
        binding.checkoutLayout.layoutTipsView.inputTips.setSingleLine(true)
        binding.checkoutLayout.textDeliveryType.text = res.getString(R.string.checkout_delivery_type)
        binding.checkoutLayout.textDeliveryPriceTitle.text = res.getString(R.string.checkout_text_delivery_price)
        binding.checkoutLayout.textTimeDelivery.text = res.getString(R.string.checkout_time_delivery)
        binding.checkoutLayout.textUserData.text = res.getString(R.string.checkout_user_data)
        binding.checkoutLayout.textPromoCode.text = res.getString(R.string.checkout_promo_code)
        binding.checkoutLayout.textPromocodeApply.text = res.getString(R.string.general_apply)
        binding.checkoutLayout.textPromocodeCancel.text = res.getString(R.string.general_cancel)
        binding.checkoutLayout.textPromocodeApply.setTextColor(appThemeHelper.primaryColor)
        binding.checkoutLayout.textPromocodeCancel.setTextColor(appThemeHelper.primaryColor)
        binding.checkoutLayout.inputPromoCode.setHint(res.getString(R.string.edit_text_hint_promo_code))
        binding.checkoutLayout.inputPromoCode.setImage(R.drawable.ic_promocode)
        // Both promo inputs hide their divider so the applied and editable states look the same
        // when swapped.
        binding.checkoutLayout.inputPromoCode.hideDividerView()
        binding.checkoutLayout.inputPromoCode.setMaxTextLength(100)
        binding.checkoutLayout.inputPromoCodeApplied.setImage(R.drawable.ic_promocode)
        binding.checkoutLayout.inputPromoCodeApplied.setText(res.getString(R.string.promocode_applied))
        binding.checkoutLayout.inputPromoCodeApplied.hideDividerView()
        // The applied-state field only displays a fixed message, so editing is turned off.
        binding.checkoutLayout.inputPromoCodeApplied.setEditTextEnabled(false)
        binding.checkoutLayout.textCashbackTitle.text = res.getString(R.string.checkout_cashback)
        binding.checkoutLayout.textCashbackApply.text = res.getString(R.string.general_apply)
        binding.checkoutLayout.textCashbackCancel.text = res.getString(R.string.general_cancel)
        binding.checkoutLayout.textCashbackApply.setTextColor(appThemeHelper.primaryColor)
        binding.checkoutLayout.textCashbackCancel.setTextColor(appThemeHelper.primaryColor)
        binding.checkoutLayout.inputCashback.setHint(res.getString(R.string.edit_text_hint_cashback))
        binding.checkoutLayout.textPaymentMethod.text = res.getString(R.string.checkout_payment_method)
        binding.checkoutLayout.textPayment.text = res.getString(R.string.checkout_payment)
        binding.checkoutLayout.layoutSummary.textCheckTitle.text = res.getString(R.string.checkout_check)
        binding.checkoutLayout.layoutSummary.textPriceDeliveryTitle.text = res.getString(R.string.checkout_price_delivery)
        binding.checkoutLayout.layoutSummary.textPricePromoTitle.text = res.getString(R.string.checkout_price_promo_code)
        binding.checkoutLayout.layoutSummary.textPriceCashbackTitle.text = res.getString(R.string.checkout_price_cashback)
        binding.checkoutLayout.layoutSummary.textPriceTaxesTitle.text = res.getString(R.string.checkout_price_taxes)
        binding.checkoutLayout.layoutSummary.textTotalPriceTitle.text = res.getString(R.string.checkout_total_price)
        binding.checkoutLayout.layoutSummary.textPriceTipsTitle.text = res.getString(R.string.checkout_price_tips)
        // The overlay stays GONE until loading starts and then covers the screen.
        binding.loadingOverlay.apply {
            // Consume all touches so the views underneath can't be used while loading
            setOnTouchListener { v, _ ->
                v.performClick()
                // Returning true marks each touch as handled so it never reaches the views below;
                // performClick keeps accessibility services informed of the click.
                true
            }
            visibility = View.GONE
        }
        // activity can be null once the fragment is detached; the safe call skips the window
        // changes in that case.
        activity?.window?.apply {
            // This flag is required for statusBarColor on the next line to take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        activity?.window?.apply { statusBarColor = appThemeHelper.statusBarBackgroundColor }
    }
}
