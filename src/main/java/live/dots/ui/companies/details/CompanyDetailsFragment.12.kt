package live.dots.ui.companies.details

import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import live.dots.R
import live.dots.ui.models.item.GridItemModel
import live.dots.ui.models.item.ItemModel
import live.dots.utils.extensions.setRoundedBottomCorners
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.extensions.setRoundedTopCorners
import live.dots.utils.getDistanceBetweenViews
import live.dots.utils.getPrice
import live.dots.utils.getStringResourceByName
import live.dots.utils.helpers.TextHelper

@AndroidEntryPoint
class CompanyDetailsFragment : BaseFragment() {

    private lateinit var currency: Pair<String, String>
    private var shouldShowPlusButton = false

    // Fits prices and measure text into the prices row, dropping what doesn't fit.
    private fun applyFocusedGridItemTexts(
        model: GridItemModel,
        textViewPromoPrice: TextView,
        textViewPrice: TextView,
        textViewMeasure: TextView,
        promoPriceTxt: String,
        priceTxt: String,
        pricesLayout: CoordinatorLayout,
        promoItemText: TextView,
        description: TextView,
        lineCountView: TextView
    ) {
        // Null or zero promo price means no discount, so the base price text moves into the promo
        // slot and the separate price view is hidden.
        if (model.promoPriceWithModifiers != null
            && model.promoPriceWithModifiers!! > 0.0
        ) {
            // Tries all three texts first with 48f spacing, then only the two prices with 40f, and
            // finally drops the struck-through price so the promo price always stays visible.
            if (TextHelper().viewsFitsWidth(
                    sequenceOf(textViewPromoPrice, textViewPrice, textViewMeasure),
                    sequenceOf(promoPriceTxt, priceTxt, model.measureText ?: ""),
                    pricesLayout.measuredWidth,
                    48f
                )
            ) {
                textViewMeasure.text = model.measureText

            } else if (TextHelper().viewsFitsWidth(
                    sequenceOf(textViewPromoPrice, textViewPrice),
                    sequenceOf(promoPriceTxt, priceTxt),
                    pricesLayout.measuredWidth,
                    40f
                )
            ) {
                textViewMeasure.text = null
            } else {
                textViewMeasure.text = null
                textViewPrice.visibility = View.GONE
            }
        } else {
            textViewPrice.visibility = View.GONE
            textViewPromoPrice.text = priceTxt
            textViewMeasure.text = model.measureText
        }
        // Posted so the distance and line count are read after layout; when the description ends
        // within 10 px of the promo text and the counted view needs more than two lines, the
        // description is capped at three lines.
        promoItemText.post {
            val distance = getDistanceBetweenViews(description, promoItemText)
            if (distance != null && distance < 10 && lineCountView.lineCount > 2) {
                description.maxLines = 3
            }
        }
    }

    private fun setupFocusedItem(
        v: View, gridItemModel: ItemModel, lp: ViewGroup.LayoutParams,
        x: Float, y: Float, fromListenerBackPropagation: Boolean = false, count: Int = 1
    ) {
        // Width follows the recycler view minus 28 px; when the call comes from back-propagation
        // the height grows by 36 px.
        v.layoutParams = LinearLayout.LayoutParams(
            binding.layoutData.recyclerview.width - 28,
            lp.height + (if (!fromListenerBackPropagation) 0 else 36)
        )
        with(v) {
            this.x = x
            this.y = y
        }
        // Count is added to the model before any view reads it, so every count badge below shows
        // the updated total; the default of 1 adds one item per call.
        gridItemModel.count += count

        // Unavailable items are drawn in the grey text color; this color is reused for the name,
        // prices, measure and description.
        val textColor: Int = if (gridItemModel.isAvailableToOrder) {
            appThemeHelper.mainTextColor
        } else {
            appThemeHelper.greyTextColor
        }
        val bottomLayout: LinearLayout = v.findViewById(R.id.layout_bottom_info)
        val itemImageBackground = v.findViewById<View>(R.id.img_background_view)
        // Without an image the bottom block is the whole card, so all its corners are rounded;
        // with an image the rounding is split between the image background on top and the bottom
        // block.
        if (gridItemModel.imgUrl.isNullOrEmpty()) {
            bottomLayout.setRoundedCorners(
                appThemeHelper.blockColor
            )
        } else {
            itemImageBackground.setRoundedTopCorners(
                appThemeHelper.blockColor
            )
            bottomLayout.setRoundedBottomCorners(
                appThemeHelper.blockColor
            )
        }
        val plusButton: View = v.findViewById(R.id.plus_button)
        plusButton.setRoundedCorners(
            fillColor = appThemeHelper.blockColor,
            strokeColor = appThemeHelper.lightGreyColor,
            strokeWidth = 1f,
            radius = 20
        )
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus)
        drawable?.setTint(appThemeHelper.mainTextColor)
        v.findViewById<ImageButton>(R.id.plus_button).setImageDrawable(drawable)

        val itemName: TextView = v.findViewById(R.id.text_item_name)
        itemName.text = gridItemModel.name
        itemName.setTextColor(textColor)
        val img: ImageView = v.findViewById(R.id.img_item)
        val selectedImgSrc = gridItemModel.imgUrl
        imageHelper.loadImage(img, selectedImgSrc, requireContext(), itemImageBackground)
        val textViewPromoPrice: TextView = v.findViewById(R.id.text_item_promo_price)
        val textViewPrice: TextView = v.findViewById(R.id.text_item_price)
        val textViewPromoPricePlus: TextView = v.findViewById(R.id.text_item_promo_price_plus)
        val textViewPricePlus: TextView = v.findViewById(R.id.text_item_price_plus)
        textViewPromoPricePlus.setTextColor(textColor)
        textViewPricePlus.setTextColor(textColor)
        // Exactly one of the two price rows is visible, chosen by shouldShowPlusButton; both rows
        // are filled below so either can be shown.
        if (shouldShowPlusButton) {
            v.findViewById<CoordinatorLayout>(R.id.layout_prices_inner).visibility = View.GONE
            v.findViewById<CoordinatorLayout>(R.id.layout_prices_plus).visibility = View.VISIBLE
        } else {
            v.findViewById<CoordinatorLayout>(R.id.layout_prices_inner).visibility = View.VISIBLE
            v.findViewById<CoordinatorLayout>(R.id.layout_prices_plus).visibility = View.GONE
        }
        val startPrice = gridItemModel.basePriceWithModifiers
        val endPrice = gridItemModel.promoPriceWithModifiers
        val startPriceTxt = getPrice(startPrice)
        val endPriceTxt = getPrice(endPrice)
        // Both strings use the general_currency format with the prefix and suffix taken from
        // currency, which must be initialized before this runs.
        val priceRoundedTxt =
            getString(R.string.general_currency, currency.first, startPriceTxt, currency.second)
        val promoPriceRoundedTxt =
            getString(R.string.general_currency, currency.first, endPriceTxt, currency.second)
        // A promo price is shown only when it is present, not negative and differs from the base
        // price; the base price then appears struck through next to it, and otherwise the base
        // price alone fills the promo slot.
        if (gridItemModel.promoPriceWithModifiers != null
            && gridItemModel.promoPriceWithModifiers!! >= 0
            && gridItemModel.promoPriceWithModifiers != gridItemModel.basePriceWithModifiers
        ) {
            textViewPrice.visibility = View.VISIBLE
            textViewPromoPrice.text = promoPriceRoundedTxt

            textViewPrice.text = priceRoundedTxt

            textViewPrice.paintFlags = textViewPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            textViewPricePlus.visibility = View.VISIBLE
            textViewPromoPricePlus.text = promoPriceRoundedTxt

            textViewPricePlus.text = priceRoundedTxt

            textViewPricePlus.paintFlags = textViewPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            textViewPrice.visibility = View.GONE
            textViewPromoPrice.text = priceRoundedTxt

            textViewPricePlus.visibility = View.GONE
            textViewPromoPricePlus.text = priceRoundedTxt
        }
        textViewPromoPrice.setTextColor(textColor)
        textViewPrice.setTextColor(textColor)
        val textViewMeasure: TextView = v.findViewById(R.id.text_item_measure)

        // Measure text is hidden for items that cannot be ordered, even though its text is still
        // set.
        textViewMeasure.visibility = if (gridItemModel.isAvailableToOrder) {
            View.VISIBLE
        } else {
            View.GONE
        }
        textViewMeasure.text = gridItemModel.measureText
        textViewMeasure.setTextColor(textColor)
        val countTextView: TextView = v.findViewById(R.id.text_item_count)
        countTextView.text = gridItemModel.count.toString()
        countTextView.setTextColor(appThemeHelper.elementTextColor)
        countTextView.setRoundedCorners(
            fillColor = appThemeHelper.accentColor
        )

        val countImgTextView: TextView = v.findViewById(R.id.img_item_count)
        // The count badge over the image needs both an image and a positive count.
        countImgTextView.visibility =
            if (selectedImgSrc.isNullOrEmpty() || gridItemModel.count <= 0) View.GONE else View.VISIBLE
        countImgTextView.text = gridItemModel.count.toString()
        countImgTextView.setTextColor(appThemeHelper.elementTextColor)
        countImgTextView.setRoundedCorners(
            fillColor = appThemeHelper.accentColor
        )

        val inPromoCountImgTextView: TextView = v.findViewById(R.id.text_item_in_promo_count)
        inPromoCountImgTextView.text = gridItemModel.count.toString()
        inPromoCountImgTextView.setTextColor(appThemeHelper.elementTextColor)
        inPromoCountImgTextView.setRoundedCorners(
            fillColor = appThemeHelper.accentColor
        )
        // Without an image one count badge is shown: the plain one when there is no promo label
        // and the in-promo one when there is, each only for a positive count. With an image both
        // stay hidden and the image badge above is used.
        if (selectedImgSrc.isNullOrEmpty()) {
            if (gridItemModel.promoLabelText.isNullOrEmpty()) {
                countTextView.visibility = if (gridItemModel.count > 0) View.VISIBLE else View.GONE
                inPromoCountImgTextView.visibility = View.GONE
            } else {
                countTextView.visibility = View.GONE
                inPromoCountImgTextView.visibility =
                    if (gridItemModel.count > 0) View.VISIBLE else View.GONE
            }
        } else {
            inPromoCountImgTextView.visibility = View.GONE
            countTextView.visibility = View.GONE
        }
        // add food types if any
        val layoutFoodTypesView: LinearLayout = v.findViewById(R.id.food_types_view)
        layoutFoodTypesView.visibility =
            if (gridItemModel.foodTypes.isNotEmpty()) View.VISIBLE else View.GONE
        // Old chips are cleared first because the view may be set up again for another model, and
        // appending would duplicate them.
        layoutFoodTypesView.removeAllViews()
        gridItemModel.foodTypes.forEachIndexed { _, element ->
            val typeView = TextView(requireContext()).apply {
                textSize = 14f
                typeface = Typeface.SANS_SERIF
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.marginEnd = 8
            typeView.layoutParams = params
            typeView.gravity = Gravity.TOP or Gravity.START
            // The -1 top padding lifts the chip text by one pixel; margins and padding are raw
            // pixels, not dp.
            typeView.setPadding(12, -1, 12, 0)
            // Each food type is a string resource name, looked up and lowercased with Locale.ROOT
            // so the result does not depend on the device locale.
            val text =
                requireContext().getStringResourceByName(res, element)
                    .lowercase(Locale.ROOT)
            typeView.text = text
            typeView.setTextColor(appThemeHelper.mainTextColor)
            typeView.setRoundedCorners(
                fillColor = appThemeHelper.blockColor,
                strokeColor = appThemeHelper.lightGreyColor,
                strokeWidth = 1f,
                radius = 10
            )
            layoutFoodTypesView.addView(typeView)
        }
        val promoWithCountLayout: ConstraintLayout = v.findViewById(R.id.promo_with_count_view)
        // The promo-with-count block is only for cards without an image.
        promoWithCountLayout.visibility =
            if (selectedImgSrc.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Description
        val descriptionText: TextView = v.findViewById(R.id.text_item_description)
        // The description is shown only for cards without an image and with non-empty text.
        descriptionText.visibility =
            if (gridItemModel.description.isNullOrEmpty() || selectedImgSrc.isNullOrEmpty().not()
            ) View.GONE else View.VISIBLE
        descriptionText.text = gridItemModel.description
        descriptionText.setTextColor(textColor)
        // promo label with image
        val promoLabelImgText: TextView = v.findViewById(R.id.text_promo_img)
        // The promo label has two placements: this one over the image, the one below for cards
        // without an image; at most one is visible.
        promoLabelImgText.visibility =
            if (gridItemModel.promoLabelText.isNullOrEmpty() || selectedImgSrc.isNullOrEmpty()
            ) View.GONE else View.VISIBLE
        promoLabelImgText.text = gridItemModel.promoLabelText
        promoLabelImgText.setTextColor(appThemeHelper.elementTextColor)
        promoLabelImgText.setRoundedCorners(
            fillColor = appThemeHelper.accentColor
        )
        // promo label without image
        val promoLabelText: TextView = v.findViewById(R.id.text_promo_item)
        promoLabelText.visibility =
            if (gridItemModel.promoLabelText.isNullOrEmpty() || selectedImgSrc.isNullOrEmpty()
                    .not()
            ) View.GONE else View.VISIBLE
        promoLabelText.text = gridItemModel.promoLabelText
        promoLabelText.setTextColor(appThemeHelper.elementTextColor)
        promoLabelText.setRoundedCorners(
            fillColor = appThemeHelper.accentColor
        )
        // Not available
        val notAvailableText: TextView = v.findViewById(R.id.text_item_not_available)
        // Filled on every call so a reused view also shows the text; visibility decides if it
        // appears.
        notAvailableText.text =
            res.getString(R.string.item_not_available)
        notAvailableText.visibility =
            if (gridItemModel.isAvailableToOrder) {
                View.GONE
            } else {
                View.VISIBLE
            }
        notAvailableText.setTextColor(textColor)
        // Visibility and layout params were changed above, so a new layout pass and a redraw are
        // requested.
        v.requestLayout()
        v.invalidate()
    }

}
