package live.dots.ui.orders.checkout

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import live.dots.R
import live.dots.databinding.FragmentCheckoutBinding
import live.dots.model.address.UserAddress
import live.dots.model.checkout.CheckoutCompanyAddress
import live.dots.ui.orders.checkout.helpers.CashbackViewState
import live.dots.ui.orders.checkout.helpers.CheckoutPicker
import live.dots.ui.orders.checkout.helpers.DeliveryTimeViewState
import live.dots.ui.orders.checkout.helpers.DeliveryViewState
import live.dots.ui.orders.checkout.helpers.PaymentViewState
import live.dots.utils.getPrice

@AndroidEntryPoint
class CheckoutFragment : BaseFragment<HomeActivity, FragmentCheckoutBinding>() {
    private lateinit var deliveryTypesAdapter: RendererRecyclerViewAdapter
    private lateinit var deliveryTimeAdapter: RendererRecyclerViewAdapter
    private lateinit var paymentTypeAdapter: RendererRecyclerViewAdapter

    private fun setDeliveryData(state: DeliveryViewState) {
        // The whole list is replaced and redrawn on every state, with no item diffing.
        deliveryTypesAdapter.setItems(state.deliveryTypeModels)
        deliveryTypesAdapter.notifyDataSetChanged()

        binding.checkoutLayout.layoutEditAddress.inputAddress.setText(state.addressText)

        // Types 0 and 1 share the location icon and 4 and 5 share the in-room icon; any other type
        // leaves the icon from the previous state.
        when (state.type) {
            0, 1 -> binding.checkoutLayout.layoutEditAddress.imgAddress.setImageResource(R.drawable.ic_location)
            2 -> binding.checkoutLayout.layoutEditAddress.imgAddress.setImageResource(R.drawable.ic_pickup)
            3 -> binding.checkoutLayout.layoutEditAddress.imgAddress.setImageResource(R.drawable.ic_table_black)
            4, 5 -> binding.checkoutLayout.layoutEditAddress.imgAddress.setImageResource(R.drawable.ic_in_room)
        }

        // Flat details appear only for type 1, and then only when the state asks for them.
        binding.checkoutLayout.layoutEditAddress.layoutFlat.visibility =
            if (state.type == 1) {
                if (state.shouldShowLayoutAddressDetails) View.VISIBLE else View.GONE
            } else View.GONE

        binding.checkoutLayout.layoutEditAddress.layoutAddressNote.visibility =
            if (state.type == 0 || state.type == 1) View.VISIBLE else View.GONE
        binding.checkoutLayout.layoutEditAddress.layoutRoom.visibility =
            if (state.type == 5) View.VISIBLE else View.GONE
        binding.checkoutLayout.layoutEditAddress.layoutTable.visibility =
            if (state.type == 4) View.VISIBLE else View.GONE
        binding.checkoutLayout.layoutPriceDelivery.visibility =
            if (state.type == 0 || state.type == 1) View.VISIBLE else View.GONE
        binding.checkoutLayout.layoutEditAddress.imgExpandLayout.visibility =
            if (state.shouldShowCompanyAddressDropdown) View.VISIBLE else View.GONE
        // The address row is clickable only when the company address dropdown is shown.
        binding.checkoutLayout.layoutEditAddress.layoutAddress.isEnabled = state.shouldShowCompanyAddressDropdown

        // The address list holds mixed types, so only the entries matching the chosen picker are
        // passed on, together with the same selected index.
        if (state.isListOfUserAddresses) {
            setUserAddressesPicker(state.addresses.filterIsInstance<UserAddress>(), state.selectedIndex)
        } else {
            setCompanyAddressesPicker(state.addresses.filterIsInstance<CheckoutCompanyAddress>(), state.selectedIndex)
        }

        // With no hint model the whole hint block is hidden; with a model it is visible only for
        // delivery types 0 and 1, though the icon, text and bar are still filled in.
        state.minDeliveryHintModel?.let { model ->
            if (state.type == 0 || state.type == 1) {
                binding.checkoutLayout.hintContainer.visibility = View.VISIBLE
            } else {
                binding.checkoutLayout.hintContainer.visibility = View.GONE
            }

            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_free_delivery)
            drawable?.setTint(getAppThemeHelper().getMainTextColor())
            binding.checkoutLayout.freeDeliveryIcon.setImageDrawable(drawable)

            // An exact zero remaining amount means the minimum is reached, so the free-delivery
            // text is shown instead of the amount still needed.
            if (model.calculatedPrice == 0.0) {
                binding.checkoutLayout.textHint.text = res.getString(R.string.free_delivery)
            } else {
                binding.checkoutLayout.textHint.text = res.getString(
                    R.string.order_to_free_delivery,
                    String.format("%.2f", model.calculatedPrice),
                    model.currency.second
                )
            }

            // The percent width is set on a copy of the container's constraints and then applied
            // back, so the other constraints of the progress view are kept.
            val set = ConstraintSet()
            set.clone(binding.checkoutLayout.hintProgressContainer)
            // Share of the free-delivery minimum already reached; with totalPrice 15 and minPrice
            // 20 it is 75.0, giving a bar width of 0.75. A zero minPrice divides a Double by zero
            // and gives Infinity or NaN rather than throwing.
            val percentage = ((model.totalPrice * 100) / model.minPrice)
            // Any total at or above the minimum is drawn at 0.999 rather than 1.0, so the bar
            // stays just under the full container width.
            if (percentage >= 100) {
                set.constrainPercentWidth(R.id.hint_progress_view, 0.999f)
            } else {
                set.constrainPercentWidth(R.id.hint_progress_view, (percentage / 100).toFloat())
            }
            set.applyTo(binding.checkoutLayout.hintProgressContainer)
        } ?: run {
            binding.checkoutLayout.hintContainer.visibility = View.GONE
        }
    }

    private fun setDeliveryTimeData(state : DeliveryTimeViewState) {
        deliveryTimeAdapter.setItems(state.deliveryTimeTypeModels)
        deliveryTimeAdapter.notifyDataSetChanged()

        // Section visibility follows the view model's list of time models, not the models in this
        // state.
        binding.checkoutLayout.layoutCheckoutDeliveryTimeSection.visibility =
            if (viewModel.deliveryTimeModels.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.checkoutLayout.layoutDeliveryTime.visibility = if (state.shouldShowDayTimeForDelivery)
            View.VISIBLE else View.GONE
        binding.checkoutLayout.textOrderDate.text = state.dayForDeliveryText
        binding.checkoutLayout.textOrderTime.text = state.timeForDeliveryText

        // Listeners are replaced on every state so the picker opens with the day list and index of
        // the latest state.
        binding.checkoutLayout.layoutDate.setOnClickListener {
            val bottomSheetFragment =
                CheckoutPicker(state.dayList, state.dayIndex, { index -> viewModel.onDaySelected(index) })
            bottomSheetFragment.show(parentFragmentManager, bottomSheetFragment.tag)
        }

        binding.checkoutLayout.layoutTime.setOnClickListener {
            val bottomSheetFragment =
                CheckoutPicker(state.timesList, state.timeIndex, { index -> viewModel.onTimeSelected(index) })
            bottomSheetFragment.show(parentFragmentManager, bottomSheetFragment.tag)
        }
    }

    private fun setCashbackData(state: CashbackViewState) {
        binding.checkoutLayout.layoutCashback.visibility =
            state.isCashbackAvailable.let { if (it) View.VISIBLE else View.GONE }

        val availableCashback = getString(
            R.string.general_currency,
            state.currency.first,
            state.userAvailableCashbackBalance.getPrice(),
            state.currency.second
        )

        val minCashBack = getString(
            R.string.general_currency,
            state.currency.first,
            state.minCashbackAmount.getPrice(),
            state.currency.second
        )

        binding.checkoutLayout.textCashback.text =
            res.getString(R.string.cashback_available, availableCashback)

        var description = res.getString(
            R.string.checkout_min_amount_limit_cashback_description,
            minCashBack
        )

        // Shown by default on each call; only the all-zero case hides it again.
        binding.checkoutLayout.subtextCashback.visibility = View.VISIBLE

        // The description depends on which limits are positive: both max amount and max percent,
        // only the amount, or only the percent, each with or without a minimum. When none apply it
        // stays as the minimum-only text.
        if (state.maxCashbackAmount > 0 && state.maxCashbackPercent > 0) {

            val maxCashBack = getString(
                R.string.general_currency,
                state.currency.first,
                state.maxCashbackAmount.getPrice(),
                state.currency.second
            )

            description = if (state.minCashbackAmount > 0) {
                res.getString(
                    R.string.checkout_min_max_amount_percent_limit_cashback_description,
                    minCashBack,
                    maxCashBack,
                    "${state.maxCashbackPercent.toInt()}%"
                )
            } else {
                res.getString(
                    R.string.checkout_max_amount_percent_limit_cashback_description,
                    maxCashBack,
                    "${state.maxCashbackPercent.toInt()}%"
                )
            }

        } else if (state.maxCashbackAmount > 0 && state.maxCashbackPercent == 0.0) {

            val maxCashBack = getString(
                R.string.general_currency,
                state.currency.first,
                state.maxCashbackAmount.getPrice(),
                state.currency.second
            )

            description = if (state.minCashbackAmount > 0) {
                res.getString(
                    R.string.checkout_min_max_amount_limit_cashback_description,
                    minCashBack,
                    maxCashBack,
                )
            } else {
                res.getString(
                    R.string.checkout_max_amount_limit_cashback_description,
                    maxCashBack
                )
            }

        } else if (state.maxCashbackPercent > 0 && state.maxCashbackAmount == 0.0) {

            // With only a percent limit and no minimum, the max-amount string receives the percent
            // text as its argument.
            description = if (state.minCashbackAmount > 0) {
                res.getString(
                    R.string.checkout_min_amount_percent_limit_cashback_description,
                    minCashBack,
                    "${state.maxCashbackPercent.toInt()}%"
                )
            } else {
                res.getString(
                    R.string.checkout_max_amount_limit_cashback_description,
                    "${state.maxCashbackPercent.toInt()}%"
                )
            }

        } else if (state.minCashbackAmount == 0.0 && state.maxCashbackAmount == 0.0 &&
            state.maxCashbackPercent == 0.0
        ) {
            binding.checkoutLayout.subtextCashback.visibility = View.GONE
        }
        binding.checkoutLayout.subtextCashback.text = description

        binding.checkoutLayout.subtextCashback.setTextColor(
            getAppThemeHelper().getGreyTextColor()
        )


        // A non-zero paid amount means cashback is already applied: the apply button is hidden,
        // input is locked and the cancel button is shown.
        if (state.paidByCashbackAmount != 0.0) {
            val cashbackAppliedHint = res.getString(R.string.cashback_applied)
            binding.checkoutLayout.inputCashback.setColoredHint(
                cashbackAppliedHint,
                getAppThemeHelper().getMainTextColor()
            )
            binding.checkoutLayout.textCashbackApply.visibility = View.GONE
        } else {
            // The apply button is not made visible again here, so after cancelling its visibility
            // depends on code elsewhere.
            binding.checkoutLayout.inputCashback.setColoredHint(
                res.getString(R.string.edit_text_hint_cashback))
        }

        binding.checkoutLayout.inputCashback.setEditTextEnabled(state.paidByCashbackAmount == 0.0)

        binding.checkoutLayout.textCashbackCancel.visibility =
            state.paidByCashbackAmount.let { if (it != 0.0) View.VISIBLE else View.GONE }
    }

    private fun setPaymentData(state: PaymentViewState) {
        // The change field is shown only for payment type 1, and only when the remote config flag
        // shouldShowChangeField is true.
        binding.checkoutLayout.inputChange.visibility = if (viewModel.selectedPaymentType == 1 &&
            FirebaseRemoteConfig.getInstance().getBoolean("shouldShowChangeField")
        )
            View.VISIBLE else View.GONE

        paymentTypeAdapter.setItems(state.paymentTypeModels)
        paymentTypeAdapter.notifyDataSetChanged()
    }
}
