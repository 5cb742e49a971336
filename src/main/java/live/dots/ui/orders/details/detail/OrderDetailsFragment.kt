/*
 * Shows one order, read-only, from the OrderDetail and currency passed as arguments. onViewCreated
 * reads them, setupData fills every view once, and setupObserving listens to three view model
 * flows for the rest of the view's life. A reorder is a round trip: the button calls
 * onReorderButtonClick, and reorderData brings back a ReorderData that opens the popup. Confirming
 * calls createReorder, and destinationFlow then delivers the navigation target. The fragment
 * clears each one-shot flow value to null as soon as it sees it, and errors from viewState open an
 * error dialog.
 */
package live.dots.ui.orders.details.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import live.dots.R
import live.dots.analytic.AnalyticManager
import live.dots.databinding.FragmentOrderDetailsBinding
import live.dots.model.order.OrderDetail
import live.dots.model.order.ReorderData
import live.dots.ui.common.ViewState
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.models.order.OrderDetailOrderItemModel
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.getPrice

/**
 * The details page of an order (first tab of OrderFragment): company, items, delivery, time,
 * payment, contact data and the price summary; for an order that can be repeated, the reorder
 * button, which puts its items in the cart after a confirmation popup and opens the cart.
 */
@AndroidEntryPoint
class OrderDetailsFragment : Hilt_OrderDetailsFragment(R.layout.fragment_order_details) {

    @Inject
    lateinit var analyticManager: AnalyticManager

    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that span, for
     * example from a late callback, throws.
     */
    private var _binding: FragmentOrderDetailsBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation and configuration
     * changes.
     */
    private val viewModel by viewModels<OrderDetailViewModel>()

    /**
     * The two strings placed around each amount by general_currency. They are read in
     * onViewCreated, so calling price() earlier throws because the property is still
     * uninitialised.
     */
    private lateinit var currency: Pair<String, String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrderDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no arguments were set. A missing entry returns null, and the
        // cast to a non-null type then throws, so both ARG_CURRENCY and ARG_DATA must be present.
        val args = requireArguments()
        // At runtime only the Pair class can be checked, not its String element types.
        @Suppress("UNCHECKED_CAST")
        currency = args.getSerializable(ARG_CURRENCY) as Pair<String, String>
        val data = args.getSerializable(ARG_DATA) as OrderDetail

        binding.containerLayout.setBackgroundColor(appThemeHelper.backgroundColor)
        // The page is filled once from the argument and is not refreshed from the view model
        // afterward. The observers only handle reorder, navigation and errors.
        setupData(data)
        setupObserving()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view tree is not held while the fragment itself
        // lives on, for example on the back stack.
        _binding = null
    }

    /**
     * Formats the amount with getPrice, then places it between the two currency parts through the
     * general_currency string.
     */
    private fun price(value: Double) =
        res.getString(R.string.general_currency, currency.first, getPrice(value), currency.second)

    private fun setupData(data: OrderDetail) = with(binding) {
        // Every content block gets rounded corners in the theme's block colour.
        listOf(dataContainer, deliveryContainer, timeContainer, paymentContainer, cashbackContainer)
            .forEach { it.setRoundedCorners(appThemeHelper.blockColor) }

        textCompanyName.text = data.companyName
        // Shows the total units across all lines, not the number of lines. For example, lines with
        // counts 2 and 3 show 5.
        textQuantity.text = data.items.sumOf { it.count }.toString()

        // A fresh adapter with a single renderer, so only OrderDetailOrderItemModel items can be
        // drawn. setItems is followed by a full redraw.
        val adapter = RendererRecyclerViewAdapter()
        adapter.registerRenderer(createItemRenderer())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        adapter.setItems(data.items.map { OrderDetailOrderItemModel(it) })
        adapter.notifyDataSetChanged()

        textPromo.text = data.promocodeText
        // Null or empty text hides the row instead of leaving a blank line. The sale text below
        // follows the same rule.
        textPromo.isVisible = !data.promocodeText.isNullOrEmpty()
        textSale.text = data.promotionText
        textSale.isVisible = !data.promotionText.isNullOrEmpty()

        textDeliveryTypeTitle.text = res.getString(R.string.checkout_delivery_type)
        textFilterDeliveryType.text = data.deliveryData.deliveryTypeText
        textAddress.text = data.deliveryData.deliveryAddress
        // Shown when either stage or flat is set. The other field may then show empty text inside
        // the visible row.
        layoutFlatStage.isVisible = !data.deliveryData.deliveryAddressStage.isNullOrEmpty() ||
            !data.deliveryData.deliveryAddressFlat.isNullOrEmpty()
        textAddressStage.text = data.deliveryData.deliveryAddressStage
        textAddressFloor.text = data.deliveryData.deliveryAddressFlat
        // The table and room row, and later the delivery time text, are always hidden on this
        // page, whatever the delivery type.
        layoutTableRoom.isVisible = false

        textTimeDeliveryTitle.text = res.getString(R.string.checkout_time_delivery)
        textFilterTime.text = data.deliveryTimeData.title
        textDeliveryTime.isVisible = false

        textPaymentTitle.text = res.getString(R.string.checkout_payment)
        textPaymentMethodTitle.text = res.getString(R.string.checkout_payment_method)
        textFilterPayment.text = data.paymentData.title

        textUserDataTitle.text = res.getString(R.string.checkout_user_data)
        textName.text = data.userData.name
        textPhone.text = data.userData.phone
        textNote.text = data.userData.wishes
        textNote.isVisible = !data.userData.wishes.isNullOrEmpty()

        textDeliveryPriceTitle.text = res.getString(R.string.checkout_price_delivery)
        textDeliveryPrice.text = price(data.prices.deliveryPrice)
        // This row appears only for a positive price, while the summary below always shows the
        // delivery price, even when it is 0.
        layoutPriceDelivery.isVisible = data.prices.deliveryPrice > 0

        val prices = data.prices
        // The block appears if cashback was spent or earned, and each row inside depends only on
        // its own amount. For example, 0 spent and 50 earned shows the block with just the accrual
        // row.
        layoutCashback.isVisible = prices.paidByCashbackAmount > 0 || prices.receivingCashbackAmount > 0
        textCashbackTitle.text = res.getString(R.string.checkout_cashback)
        containerCashbackWriteOffAmount.isVisible = prices.paidByCashbackAmount > 0
        textCashbackWriteOffTitle.text = res.getString(R.string.checkout_price_cashback)
        textCashbackWriteOffAmount.text = price(prices.paidByCashbackAmount)
        containerCashbackAccrualAmount.isVisible = prices.receivingCashbackAmount > 0
        textCashbackAccrualAmountTitle.text = res.getString(R.string.order_details_cashback_accrual)
        textCashbackAccrualAmount.text = price(prices.receivingCashbackAmount)

        with(summaryContainer) {
            textCheckTitle.text = res.getString(R.string.checkout_check)
            textCheck.text = price(prices.checkPrice)
            textPriceDeliveryTitle.text = res.getString(R.string.checkout_price_delivery)
            textPriceDelivery.text = price(prices.deliveryPrice)
            layoutPricePromo.isVisible = prices.promoCodeDiscountAmount > 0
            textPricePromoTitle.text = res.getString(R.string.checkout_price_promo_code)
            textPricePromocode.text = price(prices.promoCodeDiscountAmount)
            layoutPriceCashback.isVisible = prices.paidByCashbackAmount > 0
            textPriceCashbackTitle.text = res.getString(R.string.checkout_price_cashback)
            textPriceCashback.text = price(prices.paidByCashbackAmount)
            // Taxes and tips may be null and then count as 0. The row is hidden, and its text
            // still formats zero.
            layoutPriceTaxes.isVisible = (prices.totalTaxesAmount ?: 0.0) > 0
            textPriceTaxesTitle.text = res.getString(R.string.checkout_price_taxes)
            textPriceTaxes.text = price(prices.totalTaxesAmount ?: 0.0)
            layoutPriceTips.isVisible = (prices.tipsAmount ?: 0.0) > 0
            textPriceTipsTitle.text = res.getString(R.string.checkout_price_tips)
            textPriceTips.text = price(prices.tipsAmount ?: 0.0)
            textTotalPriceTitle.text = res.getString(R.string.checkout_total_price)
            // The total is fullPrice as received. It is not summed from the rows above.
            textTotalPrice.text = price(prices.fullPrice)
        }

        button.isVisible = data.showReorderButton
        button.setText(res.getString(R.string.order_details_reorder))
        // Hands the whole order to the view model. The result comes back through reorderData,
        // which setupObserving handles.
        button.setOnClick { viewModel.onReorderButtonClick(data) }
    }

    private fun setupObserving() {
        // Collectors started in viewLifecycleOwner's scope stop when the view is destroyed and
        // start again with the next view.
        viewModel.reorderData.onEach { reorder ->
            if (reorder != null) {
                // Clearing the value before acting marks the event as used. A collector on a
                // recreated view then gets null instead of the same popup again, and an equal
                // value can be emitted later.
                viewModel.reorderData.value = null
                showReorderPopup(reorder)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.destinationFlow.onEach { destination ->
            if (destination != null) {
                // Same pattern: the destination is cleared before navigate, so it cannot fire a
                // second time even if navigation throws.
                viewModel.destinationFlow.value = null
                findNavController().navigate(destination)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only errors are handled here; every other state is ignored on this page.
        viewModel.viewState.onEach { state ->
            if (state is ViewState.Error) showErrorDialog(state.error)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showReorderPopup(reorder: ReorderData) {
        val popup = reorder.popupData
        // Joins the main line and, when infoText is present, the order_details_reorder_unavailable
        // line, separated by a blank line. listOfNotNull drops the second part when infoText is
        // null.
        val message = listOfNotNull(
            res.getString(R.string.order_details_reorder_msg, popup.title, popup.mainText),
            popup.infoText?.let { res.getString(R.string.order_details_reorder_unavailable, it) }
        ).joinToString("\n\n")
        BaseDialogFragment(
            requireContext(),
            res.getString(R.string.order_details_reorder),
            message,
            res.getString(R.string.general_confirm),
            res.getString(R.string.general_cancel),
            { dialog, _ ->
                dialog.dismiss()
                // Only the confirm action reaches the view model. Cancel just dismisses the
                // dialog, and nothing is sent.
                viewModel.createReorder(reorder)
            },
            { dialog, _ -> dialog.dismiss() },
        ).show()
    }

    private fun createItemRenderer() =
        ViewRenderer<OrderDetailOrderItemModel, ViewFinder>(R.layout.item_order_detail, OrderDetailOrderItemModel::class.java) { model, finder, _ ->
            finder.setText(R.id.text_item_title, "${model.count} × ${model.name}")
            // Flattens every modifier from all groups into one comma-separated list. Null or empty
            // groups give an empty string, and the row is hidden.
            val modifiers = model.modifierGroups.orEmpty().flatMap { it.modifiers }.joinToString(", ") { it.name }
            finder.find<TextView>(R.id.text_item_modifiers).run {
                text = modifiers
                isVisible = modifiers.isNotEmpty()
            }
            val promo = model.promoPrice
            // With a promo price, the promo price goes in the main field and the regular price is
            // shown beside it. Without one, the main field shows the regular price and the second
            // field is hidden. For example, price 10 with promo 8 shows 8 and 10.
            finder.setText(R.id.text_item_promo_price, price(promo ?: model.price))
            finder.find<TextView>(R.id.text_item_price).run {
                text = price(model.price)
                isVisible = promo != null
            }
        }

    companion object {
        private const val ARG_CURRENCY = "arg_currency"
        private const val ARG_TIMEZONE = "arg_timezone"
        private const val ARG_DATA = "arg_data"

        /**
         * Fragments are recreated through their no-argument constructor, so the data travels in
         * the arguments bundle, which the system restores with the fragment.
         */
        fun newInstance(currency: Pair<String, String>, timezone: String, data: OrderDetail) =
            OrderDetailsFragment().apply {
                arguments = bundleOf(
                    ARG_CURRENCY to (currency as Serializable),
                    ARG_TIMEZONE to timezone,
                    ARG_DATA to data
                )
            }
    }
}
