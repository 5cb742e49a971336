package live.dots.ui.orders.checkout

import androidx.core.view.isVisible
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import dagger.hilt.android.AndroidEntryPoint
import live.dots.R
import live.dots.ui.common.custom.DotsFilter
import live.dots.ui.models.filters.DeliveryTimeModel
import live.dots.ui.models.filters.DeliveryTypeModel
import live.dots.ui.models.filters.TipTypeModel
import live.dots.ui.orders.checkout.helpers.PricesViewState
import live.dots.ui.orders.checkout.helpers.TipsState
import live.dots.utils.getPrice

@AndroidEntryPoint
class CheckoutFragment : Hilt_CheckoutFragment() {

    private lateinit var tipTypesAdapter: RendererRecyclerViewAdapter
    private lateinit var tipValuesAdapter: RendererRecyclerViewAdapter

    private fun setTipsData(state: TipsState?) {
        // A null state and a state without tip types both hide the whole tips block and return
        // before any adapter or input is touched.
        if (state == null) {
            binding.checkoutLayout.layoutTipsView.layoutTips.isVisible = false
            binding.checkoutLayout.textTips.isVisible = false
            return
        }

        if (state.tipTypesModels == null) {
            binding.checkoutLayout.layoutTipsView.layoutTips.isVisible = false
            binding.checkoutLayout.textTips.isVisible = false
            return
        }

        state.tipTypesModels?.let { tipTypes ->
            tipTypes.flatMap { it.items }.filterIsInstance<TipTypeModel>().let { typeModels ->
                if (typeModels.size > 1) {
                    binding.checkoutLayout.layoutTipsView.tipTypesRecyclerview.isVisible = true
                    tipTypesAdapter.setItems(tipTypes)
                    tipTypesAdapter.notifyDataSetChanged()
                } else {
                    binding.checkoutLayout.layoutTipsView.tipTypesRecyclerview.isVisible = false
                }
            }
        }
        state.tipValuesModels?.let { tipValues ->
            tipValuesAdapter.setItems(tipValues)
            tipValuesAdapter.notifyDataSetChanged()
        }

        binding.checkoutLayout.layoutTipsView.textTipsDescription.text = state.description
        binding.checkoutLayout.layoutTipsView.textTipsDescription.isVisible = !state.description.isNullOrEmpty()

        binding.checkoutLayout.layoutTipsView.inputTips.isVisible = state.isCustomValueAllowed

        // Percent tips show the computed sum only when exactly one source is active: a typed
        // custom value with no preset selected, or a preset selected with no custom text. Amount
        // tips never show the sum row, since the input already is the amount.
        if (viewModel.selectedTipType == "percent") {
            binding.checkoutLayout.layoutTipsView.tipsSumLayout.isVisible =
                (viewModel.selectedTipValueIndex == -1 && !state.customTipValue.isNullOrEmpty()) || (viewModel.selectedTipValueIndex != -1 && state.customTipValue.isNullOrEmpty())
            state.tipsAmount?.let(::setTipsAmount)
            binding.checkoutLayout.layoutTipsView.inputTips.hint =
                res.getString(R.string.checkout_enter_percentage)
            binding.checkoutLayout.layoutTipsView.inputTips.setImage(R.drawable.ic_sale)
            binding.checkoutLayout.layoutTipsView.inputTips.setSingleLine(true)
            // Four characters allow entries such as "12.5" or "100"; the amount field below allows
            // six, e.g. "999.99".
            binding.checkoutLayout.layoutTipsView.inputTips.setMaxTextLength(4)
        } else {
            binding.checkoutLayout.layoutTipsView.inputTips.hint =
                res.getString(R.string.checkout_enter_amount)
            binding.checkoutLayout.layoutTipsView.inputTips.setImage(R.drawable.ic_money)
            binding.checkoutLayout.layoutTipsView.inputTips.setSingleLine(true)
            binding.checkoutLayout.layoutTipsView.inputTips.setMaxTextLength(6)
            binding.checkoutLayout.layoutTipsView.tipsSumLayout.isVisible = false
        }

        // Minimum-value validation runs only for statuses 10 and 20; for any other status the
        // input's error state is left as it was.
        when (state.tipsSettings.status) {
            10, 20 -> {
                when (viewModel.selectedTipType) {
                    "percent" -> {
                        // A typed custom value (index -1 with non-empty text) is checked against
                        // the minimum; text that does not parse as a number clears the error
                        // rather than flagging it.
                        if (viewModel.selectedTipValueIndex == -1 && !state.customTipValue.isNullOrEmpty()) {
                            state.customTipValue?.toDoubleOrNull()?.let {
                                if (it >= state.tipsSettings.minAmount.percent) {
                                    binding.checkoutLayout.layoutTipsView.inputTips.clearError()
                                } else {
                                    binding.checkoutLayout.layoutTipsView.inputTips.showError()
                                }
                            } ?: binding.checkoutLayout.layoutTipsView.inputTips.clearError()
                        }
                    }

                    "amount" -> {
                        // Same rule as for percent, but compared with the minimum in currency
                        // units, so "4.5" against a minimum of 5 shows the error.
                        if (viewModel.selectedTipValueIndex == -1 && !state.customTipValue.isNullOrEmpty()) {
                            state.customTipValue?.toDoubleOrNull()?.let {
                                if (it >= state.tipsSettings.minAmount.amount) {
                                    binding.checkoutLayout.layoutTipsView.inputTips.clearError()
                                } else {
                                    binding.checkoutLayout.layoutTipsView.inputTips.showError()
                                }
                            } ?: binding.checkoutLayout.layoutTipsView.inputTips.clearError()
                        }
                    }
                }
            }
        }
    }

    /**
     * A null amount hides the sum row, so calling this with null undoes an earlier display.
     */
    private fun setTipsAmount(tipsAmount: Double?) {
        if (tipsAmount != null) {
            binding.checkoutLayout.layoutTipsView.tipsSumLayout.isVisible = true
            binding.checkoutLayout.layoutTipsView.textTipsSum.setMainText(
                getString(
                    R.string.general_currency,
                    viewModel.currency.first,
                    tipsAmount.getPrice(),
                    viewModel.currency.second
                )
            )
        } else {
            binding.checkoutLayout.layoutTipsView.tipsSumLayout.isVisible = false
        }
    }

    private fun setPricesData(state: PricesViewState) {
        with(state) {
            binding.checkoutLayout.textDeliveryPrice.text = getString(
                R.string.general_currency,
                currency.first,
                deliveryPrice.getPrice(),
                currency.second
            )

            // The struck-through original price is passed only when it is strictly higher than the
            // total; equal or lower values show the total alone.
            if (priceWithoutDiscount <= totalPrice) {
                binding.button.setPrices(totalPrice)
            } else {
                binding.button.setPrices(totalPrice, priceWithoutDiscount)
            }

            with(binding.checkoutLayout.layoutSummary) {
                textCheck.text = getString(
                    R.string.general_currency,
                    currency.first,
                    checkPrice.getPrice(),
                    currency.second
                )
                textPriceDelivery.text = getString(
                    R.string.general_currency,
                    currency.first,
                    deliveryPrice.getPrice(),
                    currency.second
                )
                textPricePromocode.text = getString(
                    R.string.general_currency,
                    currency.first,
                    totalPromoDiscountsAmount.getPrice(),
                    currency.second
                )
                // Zero discount hides the row, but its text is still set so the layout stays
                // consistent if it is shown later.
                layoutPricePromo.isVisible = totalPromoDiscountsAmount > 0.0

                textPriceCashback.text = getString(
                    R.string.general_currency,
                    currency.first,
                    cashbackDiscount.getPrice(),
                    currency.second
                )
                layoutPriceCashback.isVisible = cashbackDiscount > 0.0

                // The smart cast does not hold across the with(state) receiver, so the non-null
                // assertion relies on the null check just above; a zero tip keeps the row hidden.
                if (state.tipsAmount != null) {
                    textPriceTips.text = getString(
                        R.string.general_currency,
                        currency.first,
                        tipsAmount.getPrice(),
                        currency.second
                    )
                    layoutPriceTips.isVisible = state.tipsAmount!! > 0
                } else {
                    layoutPriceTips.isVisible = false
                }

                textPriceTaxes.text = getString(
                    R.string.general_currency,
                    currency.first,
                    totalTaxesAmount.getPrice(),
                    currency.second
                )
                // When taxes are "disabled" the row is hidden even if an amount is present;
                // otherwise it shows whenever the amount is non-null, including zero.
                if (viewModel.taxesStatus == "disabled") {
                    layoutPriceTaxes.isVisible = false
                } else {
                    layoutPriceTaxes.isVisible = totalTaxesAmount != null
                }
                textTotalPrice.text = getString(
                    R.string.general_currency,
                    currency.first,
                    totalPrice.getPrice(),
                    currency.second
                )
            }
        }
    }

    private fun createDeliveryTypesRenderer(): ViewRenderer<DeliveryTypeModel, ViewFinder> =
        ViewRenderer(R.layout.item_filter, DeliveryTypeModel::class.java) { model, finder, _ ->
            finder.find<DotsFilter>(R.id.filter).apply {
                setText(model.title)
                // A zero discount passes null so no subtext is shown; 15 is rendered as "-15%".
                setSubtext(if (model.deliveryTypeDiscount == 0) null else "-${model.deliveryTypeDiscount}%")
                if (model.isSelected) setSelectedFilter() else setUnselectedFilter()
                // The click reports only the model's type; the selection highlight changes when
                // the view model emits new models and this renderer binds them again.
                setOnClickListener { viewModel.onDeliveryTypeClicked(model.type) }
            }
        }

    private fun createDeliveryTimeTypesRenderer(): ViewRenderer<DeliveryTimeModel, ViewFinder> =
        ViewRenderer(R.layout.item_filter, DeliveryTimeModel::class.java) { model, finder, _ ->
            finder.find<DotsFilter>(R.id.filter).apply {
                setText(model.title)
                if (model.isSelected) setSelectedFilter() else setUnselectedFilter()
                setOnClickListener { viewModel.onDeliveryTimeTypeClicked(model.type) }
            }
        }
}
