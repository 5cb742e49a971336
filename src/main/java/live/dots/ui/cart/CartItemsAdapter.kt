/*
 * Binds each cart line from the caller's mutable list into a row of title, modifiers, prices and
 * counter. Prices come from cartRowPrices, which reads the whole list as well as the view model's
 * current package price and delivery type, so they are worked out again on every bind. A change in
 * the cart or in those view model values shows only after the fragment notifies the adapter. The
 * counter and row clicks carry the item id and modifiers back to the view model or to the sheet
 * callback.
 */
package live.dots.ui.cart

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import live.dots.R
import live.dots.databinding.ItemCartBinding
import live.dots.ui.models.cart.CartItemModel
import live.dots.utils.extensions.clickWithThrottle
import live.dots.utils.extensions.createCartItemTitle
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.getModifiersTextInCartItem
import live.dots.utils.getPrice
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper

/**
 * The cart's item rows (item_cart): "count × name", the modifiers, the price of the row's count
 * after promotions (with the price before them struck through when lower) and a +/- counter that
 * changes the cart through the view model. A tap on a row opens the item's sheet. The list is the
 * fragment's own, so rows it removes disappear on the next notify.
 */
class CartItemsAdapter(
    private val context: Context,
    private val items: MutableList<CartItemModel>,
    private val appThemeHelper: AppThemeHelper,
    private val promotionScheduleHelper: PromotionScheduleHelper,
    private val currency: Pair<String, String>,
    private val viewModel: CartViewModel,
    private val onOpenBottomSheet: (CartItemModel) -> Unit,
) : RecyclerView.Adapter<CartItemsAdapter.ViewHolder>() {

    /**
     * The holder keeps only the binding; everything visible is set again in onBindViewHolder, so
     * no state carries over from a recycled row.
     */
    class ViewHolder(val binding: ItemCartBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemCartBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows are read by position straight from the shared list, so the list must not change
        // without a notify that matches it.
        val model = items[position]
        with(holder.binding) {
            textItemTitle.createCartItemTitle(
                context = context,
                count = model.count,
                itemName = model.item.name,
                accentTextColor = appThemeHelper.primaryColor,
                mainTextColor = appThemeHelper.mainTextColor
            )
            // Hidden for both a null and an empty modifier list; the text is still set either way.
            textItemModifiers.visibility = if (model.modifiers.isNullOrEmpty()) View.GONE else View.VISIBLE
            textItemModifiers.text = getModifiersTextInCartItem(model.modifiers)

            // The full list is passed because a promotion's minimum amount counts the other lines
            // too. Package prices are included whenever the view model's packagePrice is non-zero.
            val prices = promotionScheduleHelper.cartRowPrices(
                row = model,
                rows = items,
                includePackagePrice = viewModel.packagePrice != 0.0,
                deliveryType = viewModel.selectedDeliveryType
            )
            textItemPromoPrice.text = priceText(prices.price)
            // A recycled row may carry a struck-through old price from another item.
            if (prices.oldPrice != null) {
                textItemPrice.visibility = View.VISIBLE
                textItemPrice.text = priceText(prices.oldPrice)
                // The strike flag is added to the view's existing paint flags. The row with no old
                // price only hides the view.
                textItemPrice.paintFlags = textItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                textItemPrice.visibility = View.GONE
            }

            // Listeners are set again on every bind so a recycled holder acts on its current line.
            // The item id and modifiers together pick out the line, because one item with
            // different modifiers makes separate lines.
            counter.setOnAddClick { viewModel.onAddItemClick(model.item.id, model.modifiers) }
            counter.setOnDeleteClick { viewModel.onDeleteItemClick(model.item.id, model.modifiers) }
            // A row brought down to 0 stays, outlined, until the cart screen closes, so the item
            // can be added back; it has nothing left to delete.
            if (model.count <= 0) {
                // Two colours give the outlined look of an emptied row; a row with items gets the
                // plain block fill.
                container.setRoundedCorners(appThemeHelper.backgroundColor, appThemeHelper.lightGreyColor)
                counter.hideDeleteButton()
            } else {
                container.setRoundedCorners(appThemeHelper.blockColor)
                counter.showDeleteButton()
            }
            // Throttled so quick repeated taps do not open several sheets.
            container.clickWithThrottle { onOpenBottomSheet(model) }
        }
    }

    /**
     * The currency pair fills general_currency around the formatted amount: first before it,
     * second after it.
     */
    private fun priceText(price: Double): String =
        context.getString(R.string.general_currency, currency.first, getPrice(price), currency.second)
}
