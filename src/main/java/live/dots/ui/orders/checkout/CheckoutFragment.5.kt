package live.dots.ui.orders.checkout

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import live.dots.ui.orders.checkout.helpers.CheckoutViewState

@AndroidEntryPoint
class CheckoutFragment : Fragment() {

    private lateinit var state: CheckoutViewState

    // Colours and enables the cashback apply button depending on whether the entered
    // amount lies within the allowed cashback limits.
    private fun setCashbackApplyBtnColor(amount: String) {
        try {
            val amountValue = amount.toDouble()

            var isMinCashbackMet = amountValue >= state.cashbackState.minCashbackAmount
            if (state.cashbackState.maxCashbackAmount > 0 && state.cashbackState.maxCashbackPercent > 0) {
                // Upper bound from the percent of the order total: totalAmount 500 with
                // maxCashbackPercent 10 allows up to 50; that is then compared with
                // maxCashbackAmount and the smaller wins.
                val maxCashVal = (state.cashbackState.totalAmount * state.cashbackState.maxCashbackPercent / 100).toDouble()
                val maxAmount = if (state.cashbackState.maxCashbackAmount > maxCashVal) {
                    maxCashVal
                } else {
                    state.cashbackState.maxCashbackAmount
                }
                isMinCashbackMet = (amountValue >= state.cashbackState.minCashbackAmount) && amountValue <= maxAmount.toDouble()
            } else if (state.cashbackState.maxCashbackAmount > 0 && state.cashbackState.maxCashbackPercent == 0.0) {
                isMinCashbackMet = (amountValue >= state.cashbackState.minCashbackAmount) && amountValue <= state.cashbackState.maxCashbackAmount
            } else if (state.cashbackState.maxCashbackAmount == 0.0 && state.cashbackState.maxCashbackPercent > 0) {
                val maxCashVal = (state.cashbackState.totalAmount * state.cashbackState.maxCashbackPercent / 100).toDouble()
                isMinCashbackMet = (amountValue >= state.cashbackState.minCashbackAmount) && amountValue <= maxCashVal
            } else if (state.cashbackState.minCashbackAmount == 0.0 && state.cashbackState.maxCashbackAmount == 0.0 && state.cashbackState.maxCashbackPercent == 0.0) {
                isMinCashbackMet = true
            }

            // A zero order total keeps the button disabled whatever limits apply.
            if (state.cashbackState.totalAmount == 0.0) isMinCashbackMet = false

            val (color, isEnabled) =
                if (!state.cashbackState.isCashbackAvailableToDebit) {
                    appThemeHelper.getLightGreyColor() to false
                }
                else if (amount.isEmpty()) {
                    appThemeHelper.getLightGreyColor() to false
                }
                else if (isMinCashbackMet) {
                    // active state
                    appThemeHelper.getPrimaryColor() to true
                }
                else {
                    // inactive state
                    appThemeHelper.getLightGreyColor() to false
                }

            binding.checkoutLayout.textCashbackApply.apply {
                setTextColor(color)
                this.isEnabled = isEnabled
            }
        }
        catch (fw: Exception) {
        }
    }

}
