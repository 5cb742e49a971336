package live.dots.ui.companies.details

import android.graphics.Paint
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.R
import live.dots.databinding.FragmentCompanyDetailBinding
import live.dots.ui.models.item.GridItemModel
import live.dots.utils.extensions.setRoundedBottomCorners
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.extensions.setRoundedTopCorners
import live.dots.utils.getPrice
import live.dots.utils.getStringResourceByName
import live.dots.utils.helpers.ImageHelper

@AndroidEntryPoint
class CompanyDetailsFragment : BaseFragment<FragmentCompanyDetailBinding>() {
    /**
     * Holds the parts written before and after the price in the general_currency string. It must
     * be set before any item is bound, or reading it throws.
     */
    private lateinit var currency: Pair<String, String>

    @Inject
    lateinit var imageHelper: ImageHelper

    private var shouldShowPlusButton = false

    /**
     * Places [view] at [xPos], [yPos] and fills it from [model], either as a grid cell or as a list row.
     */
    fun setupFocusedGridItem(
        view: View,
        model: GridItemModel,
        layoutParams: ViewGroup.LayoutParams,
        xPos: Float,
        yPos: Float,
        forGridLayout: Boolean,
        count: Int
    ) {
        if (forGridLayout) {
            view.apply {
                // A grid cell is half the list width, so two cells fit side by side. The height
                // comes from the given layoutParams.
                this.layoutParams = LinearLayout.LayoutParams(
                    (binding.layoutData.recyclerview.width) / 2,
                    layoutParams.height
                ).apply {
                    gravity = Gravity.CENTER
                }
                x = xPos
                y = yPos
                /**
                 * Add [count] to the item's count
                 */
                model.count = model.count + count

                // Items that can't be ordered are drawn in the grey text color throughout.
                val color = if (model.isAvailableToOrder) appThemeHelper.mainTextColor
                else appThemeHelper.greyTextColor
                val hasImage = model.imgUrl.isNullOrEmpty().not()

                val backLayout = findViewById<ConstraintLayout>(R.id.layout_item_data)

                val image = findViewById<View>(R.id.view_background_image)
                val imageContainer = findViewById<FrameLayout>(R.id.image_container)
                imageContainer.isVisible = hasImage

                // With no image the text block takes all four rounded corners. With an image, the
                // image takes the top corners and the text block the bottom ones, so together they
                // form one rounded card.
                if (hasImage.not()) {
                    backLayout.setRoundedCorners(appThemeHelper.blockColor)
                } else {
                    image.setRoundedTopCorners(appThemeHelper.blockColor)
                    backLayout.setRoundedBottomCorners(appThemeHelper.blockColor)
                }

                val plusButton = findViewById<ImageButton>(R.id.plus_button)
                plusButton.setRoundedCorners(
                    appThemeHelper.blockColor,
                    appThemeHelper.lightGreyColor,
                    strokeWidth = 1f,
                    cornerRadius = 20
                )
                val drawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus)
                        ?.apply {
                            setTint(appThemeHelper.mainTextColor)
                        }
                plusButton.setImageDrawable(drawable)

                val itemName = findViewById<TextView>(R.id.text_item_name)
                itemName.apply {
                    text = model.name
                    setTextColor(color)
                    // The name gets fewer lines when more of the cell is taken. Without an image
                    // it gets 3 lines, or 2 when food types are shown. With an image it gets 2
                    // lines, or 1 when food types are shown.
                    if (hasImage.not()){
                        maxLines = 3
                        if (model.foodTypes.isNotEmpty()){
                            maxLines = 2
                        }
                    }
                    else{
                        maxLines = 2
                        if (model.foodTypes.isNotEmpty()){
                            maxLines = 1
                        }
                    }
                }
                val imgItem = findViewById<ImageView>(R.id.img_item)
                imageHelper.loadImage(
                    view = imgItem,
                    url = model.imgUrl,
                    context = requireContext(),
                    placeholder = image,
                    postTask = {
                        imageContainer?.let {
                            backLayout?.minHeight =
                                backLayout.measuredHeight + it.measuredHeight
                        }

                    }
                )
                val foodTypesView = findViewById<LinearLayout>(R.id.food_types_view)
                foodTypesView.isVisible = model.foodTypes.isNotEmpty()
                // Grid cells show only the first food type, plus a "+N" chip for the rest. For
                // example, three food types give the first label and "+2".
                if (model.foodTypes.isNotEmpty()){
                    // Cleared first because the view may be bound again; otherwise the chips would
                    // pile up.
                    foodTypesView.removeAllViews()
                    val resId = getStringResourceByName(requireContext(), res, model.foodTypes.first()).lowercase()
                    TextView(requireContext()).apply{
                        textSize = 14f
                        typeface = Typeface.SANS_SERIF
                        this.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ).apply{
                            marginEnd = 8
                        }
                        gravity = Gravity.START or Gravity.TOP
                        // The top padding of -1 moves the chip text up by one pixel.
                        setPadding(12,-1,12,0)
                        text = resId
                        setTextColor(appThemeHelper.mainTextColor)
                        setRoundedCorners(
                            appThemeHelper.blockColor,
                            appThemeHelper.lightGreyColor,
                            1f,
                            cornerRadius = 10)

                        foodTypesView.addView(this)
                        // A second chip appears only when there is more than one food type.
                        if (model.foodTypes.size - 1 > 0){
                            TextView(requireContext()).apply{
                                textSize = 14f
                                typeface = Typeface.SANS_SERIF
                                this.layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                ).apply{
                                    marginEnd = 8
                                }
                                gravity = Gravity.START or Gravity.TOP
                                setPadding(12,-1,12,0)
                                setTextColor(appThemeHelper.mainTextColor)
                                setRoundedCorners(
                                    appThemeHelper.blockColor,
                                    appThemeHelper.lightGreyColor,
                                    1f,
                                    cornerRadius = 10)
                                text = "+${model.foodTypes.size - 1}"
                                foodTypesView.addView(this)
                            }
                        }

                    }
                }

                val itemPromoPrice = findViewById<TextView>(R.id.text_item_promo_price)
                val itemPrice = findViewById<TextView>(R.id.text_item_price)
                val itemPromoPricePlus =
                    findViewById<TextView>(R.id.text_item_promo_price_plus)
                val itemPricePlus =
                    findViewById<TextView>(R.id.text_item_price_plus)
                val price = getPrice(model.basePriceWithModifiers)
                val promo = getPrice(model.promoPriceWithModifiers)
                val baseP =
                    getString(
                        R.string.general_currency,
                        currency.first,
                        price,
                        currency.second
                    )
                val promoP =
                    getString(
                        R.string.general_currency,
                        currency.first,
                        promo,
                        currency.second
                    )
                // A promo price takes effect only when it is present, zero or more, and different
                // from the base price. A promo of 0.0 counts and shows as a free price beside the
                // struck base price. A promo equal to the base price shows the base price alone.
                if (model.promoPriceWithModifiers != null && model.promoPriceWithModifiers >= 0.0 && model.promoPriceWithModifiers != model.basePriceWithModifiers) {
                    itemPrice.isVisible = true
                    itemPromoPrice.text = promoP
                    itemPrice.text = baseP
                    // The strike-through flag is added with "or", so the other paint flags stay.
                    // Nothing here clears it in the else branch, where the view is hidden instead.
                    itemPrice.paintFlags =
                        itemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    itemPricePlus.isVisible = true
                    itemPromoPricePlus.text = promoP
                    itemPricePlus.text = baseP
                    itemPricePlus.paintFlags =
                        itemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    itemPrice.isGone = true
                    itemPromoPrice.text = baseP
                    itemPricePlus.isGone = true
                    itemPromoPricePlus.text = baseP
                }
                itemPromoPrice.setTextColor(color)
                itemPrice.setTextColor(color)

                itemPromoPricePlus.setTextColor(color)
                itemPricePlus.setTextColor(color)

                // Only one of the two price layouts shows at a time. The plus-button variant
                // replaces the plain one, and both get the same texts above, so switching the flag
                // needs no new texts.
                if (shouldShowPlusButton) {
                    findViewById<CoordinatorLayout>(R.id.layout_prices_inner).isVisible =
                        false
                    findViewById<CoordinatorLayout>(R.id.layout_prices_plus).isVisible = true
                } else {
                    findViewById<CoordinatorLayout>(R.id.layout_prices_inner).isVisible =
                        true
                    findViewById<CoordinatorLayout>(R.id.layout_prices_plus).isVisible =
                        false
                }

                val itemMeasure = findViewById<TextView>(R.id.text_item_measure)
                itemMeasure.isVisible = model.isAvailableToOrder
                itemMeasure.setTextColor(color)


                val itemCount = findViewById<TextView>(R.id.text_item_count)
                itemCount.apply {
                    // The count badge shows on the text block when there is no image, and on the
                    // image otherwise. It is hidden while the count is zero or less.
                    isVisible =
                        if (hasImage.not() && model.count > 0) {
                            true
                        } else false
                    text = model.count.toString()
                    setTextColor(appThemeHelper.elementTextColor)
                    setRoundedCorners(appThemeHelper.accentColor)
                }
                val itemImgCount = findViewById<TextView>(R.id.img_item_count)
                itemImgCount.apply {
                    isVisible =
                        if (hasImage && model.count > 0) true else false
                    text = model.count.toString()
                    setTextColor(appThemeHelper.elementTextColor)
                    setRoundedCorners(appThemeHelper.accentColor)
                }

                val itemDescription = findViewById<TextView>(R.id.text_item_description)
                itemDescription.setTextColor(color)

                // The description shows only in cards without an image, and its text is cleared
                // whenever it is hidden.
                if (model.description.isNullOrEmpty().not()) {
                    if (hasImage.not()) {
                        itemDescription.isVisible = true
                        itemDescription.text = model.description
                    } else {
                        itemDescription.isGone = true
                        itemDescription.text = null
                    }
                } else {
                    itemDescription.isGone = true
                    itemDescription.text = null
                }

                val promoImgText = findViewById<TextView>(R.id.text_promo_img)
                promoImgText.apply {
                    // The promo label goes on the image when there is one, and next to the text
                    // otherwise. It is hidden when the label is null or empty.
                    isVisible =
                        model.promoLabelText.isNullOrEmpty()
                            .not() && hasImage

                    text = model.promoLabelText
                    setTextColor(appThemeHelper.elementTextColor)
                    setRoundedCorners(appThemeHelper.accentColor)
                }
                val promoText = findViewById<TextView>(R.id.text_promo)
                promoText.apply {
                    isVisible =
                        model.promoLabelText.isNullOrEmpty()
                            .not() && hasImage.not()

                    text = model.promoLabelText
                    setTextColor(appThemeHelper.elementTextColor)
                    setRoundedCorners(appThemeHelper.accentColor)
                }

                val pricesLayout = findViewById<CoordinatorLayout>(R.id.layout_prices)
                // With isInvisible the price row keeps its space when the item can't be ordered,
                // so the card height stays the same. The "not available" text uses isGone and
                // takes no space when the item can be ordered.
                pricesLayout.isInvisible = model.isAvailableToOrder.not()

                val notAvailable =
                    findViewById<TextView>(R.id.text_item_not_available)
                notAvailable.isGone = model.isAvailableToOrder

                if (model.isAvailableToOrder) {
                    // Runs after the price row has its final width, because pricesLayout.width is
                    // still zero before layout. The measure text is set only here, so in grid mode
                    // it stays empty until this posted block runs.
                    pricesLayout.post {
                        // Once the price row is laid out, keep the measure only if it fits next to the prices
                        itemMeasure.text = model.measureText
                        // Sums the drawn widths of the promo price, the struck base price if
                        // shown, and the measure. For example, 60 + 48 + 40 = 148 px fits a 150 px
                        // row, while 152 px hides the measure.
                        val pricesWidth = itemPromoPrice.paint.measureText(promoP) +
                            (if (itemPrice.isVisible) itemPrice.paint.measureText(baseP) else 0f) +
                            itemMeasure.paint.measureText(itemMeasure.text.toString())
                        // The measure is hidden only when the sum is wider than the row; equal
                        // widths still show it.
                        itemMeasure.isVisible = pricesWidth <= pricesLayout.width
                        // The measure's visibility may change the space left in the row, so the
                        // views that share it are laid out again.
                        promoText.requestLayout()
                        itemDescription.requestLayout()
                        itemName.requestLayout()
                    }
                } else {
                    notAvailable.text = res.getString(R.string.item_not_available)
                    notAvailable.setTextColor(color)
                }
                // The sizes, texts and visibilities above change the layout, so the view is
                // measured and drawn again.
                requestLayout()
                invalidate()

            }
        } else {
            Log.d("vvv",view.tag.toString())
            view.apply {
                // A list row spans the list width less 28 px and is 36 px taller than the given
                // height.
                this.layoutParams = LinearLayout.LayoutParams(
                    binding.layoutData.recyclerview.width-28,
                    layoutParams.height + 36
                )
                x = xPos
                y = yPos
                /**
                 * Add [count] to the item's count
                 */
                model.count = model.count + count

                val color = if (model.isAvailableToOrder) appThemeHelper.mainTextColor
                else appThemeHelper.greyTextColor

                val layoutBottomInfo = findViewById<LinearLayout>(R.id.layout_bottom_info)
                val imgBackView = findViewById<View>(R.id.img_background_view)
                val hasImage = model.imgUrl.isNullOrEmpty().not()
                if (hasImage.not())
                    layoutBottomInfo.setRoundedCorners(appThemeHelper.blockColor)
                else {
                    imgBackView.setRoundedTopCorners(appThemeHelper.blockColor)
                    layoutBottomInfo.setRoundedBottomCorners(appThemeHelper.blockColor)
                }

                val plusButton = findViewById<ImageButton>(R.id.plus_button)
                plusButton.setRoundedCorners(
                    appThemeHelper.blockColor,
                    appThemeHelper.lightGreyColor,
                    strokeWidth = 1f,
                    cornerRadius = 20
                )
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus)?.apply {
                    setTint(appThemeHelper.mainTextColor)
                }
                plusButton.setImageDrawable(drawable)

                val itemName = findViewById<TextView>(R.id.text_item_name)
                itemName.text = model.name
                itemName.setTextColor(color)

                val imgItem = findViewById<ImageView>(R.id.img_item)
                imageHelper.loadImage(imgItem, model.imgUrl, requireContext(), imgBackView)
                val itemPromoPrice = findViewById<TextView>(R.id.text_item_promo_price)
                val itemPrice = findViewById<TextView>(R.id.text_item_price)
                val itemPromoPricePlus = findViewById<TextView>(R.id.text_item_promo_price_plus)
                val itemPricePlus = findViewById<TextView>(R.id.text_item_price_plus)
                val price = getPrice(model.basePriceWithModifiers)
                val promo = getPrice(model.promoPriceWithModifiers)
                val baseP =
                    getString(R.string.general_currency, currency.first, price, currency.second)
                val promoP =
                    getString(R.string.general_currency, currency.first, promo, currency.second)
                // In list mode the promo must be greater than zero. A promo of 0.0 falls through
                // to the base price only, and a promo equal to the base price still shows both
                // prices.
                if (model.promoPriceWithModifiers != null && model.promoPriceWithModifiers > 0.0) {
                    itemPrice.isVisible = true
                    itemPromoPrice.text = promoP
                    itemPrice.text = baseP
                    itemPrice.paintFlags = itemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    itemPricePlus.isVisible = true
                    itemPromoPricePlus.text = promoP
                    itemPricePlus.text = baseP
                    itemPricePlus.paintFlags = itemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    itemPrice.isGone = true
                    itemPromoPrice.text = baseP

                    itemPricePlus.isGone = true
                    itemPromoPricePlus.text = baseP
                }
                itemPromoPrice.setTextColor(color)
                itemPrice.setTextColor(color)

                itemPromoPricePlus.setTextColor(color)
                itemPricePlus.setTextColor(color)

                if (shouldShowPlusButton) {
                    findViewById<CoordinatorLayout>(R.id.layout_prices_inner).isVisible =
                        false
                    findViewById<CoordinatorLayout>(R.id.layout_prices_plus).isVisible = true
                } else {
                    findViewById<CoordinatorLayout>(R.id.layout_prices_inner).isVisible =
                        true
                    findViewById<CoordinatorLayout>(R.id.layout_prices_plus).isVisible =
                        false
                }


                val itemMeasure = findViewById<TextView>(R.id.text_item_measure)
                itemMeasure.isVisible = model.isAvailableToOrder
                itemMeasure.text = model.measureText
                itemMeasure.setTextColor(color)


                val itemCount = findViewById<TextView>(R.id.text_item_count)
                itemCount.isVisible =
                    if (hasImage.not() && model.count > 0) {
                        true
                    } else false
                itemCount.text = model.count.toString()
                itemCount.setTextColor(appThemeHelper.elementTextColor)
                itemCount.setRoundedCorners(appThemeHelper.accentColor)
                val itemImgCount = findViewById<TextView>(R.id.img_item_count)
                itemImgCount.isVisible =
                    if (hasImage && model.count > 0) {
                        true
                    } else false
                itemImgCount.text = model.count.toString()
                itemImgCount.setTextColor(appThemeHelper.elementTextColor)
                itemImgCount.setRoundedCorners(appThemeHelper.accentColor)
                val itemInPromoCount = findViewById<TextView>(R.id.text_item_in_promo_count)
                itemInPromoCount.text = model.count.toString()
                itemInPromoCount.setTextColor(appThemeHelper.elementTextColor)
                itemInPromoCount.setRoundedCorners(appThemeHelper.accentColor)
                // In a list row without an image, the count moves to a badge inside the promo
                // block when there is a promo label. So only one of the two badges shows, and only
                // when the count is above zero. With an image both are hidden, and the count shows
                // only on the image badge.
                if (hasImage.not()) {
                    if (model.promoLabelText.isNullOrEmpty()) {
                        itemCount.isVisible = true && model.count > 0
                        itemInPromoCount.isGone = true
                    } else {
                        itemCount.isGone = true
                        itemInPromoCount.isVisible = true && model.count > 0
                    }
                } else{
                    itemInPromoCount.isGone = true
                    itemCount.isGone = true
                }

                val foodTypesView = findViewById<LinearLayout>(R.id.food_types_view)
                foodTypesView.isVisible = model.foodTypes.isNotEmpty()

                // List rows show one chip per food type. The container is cleared on every bind so
                // that a reused row does not keep chips from its last item.
                foodTypesView.removeAllViews()
                model.foodTypes.forEach {
                    TextView(requireContext()).apply{
                        textSize = 14f
                        typeface = Typeface.SANS_SERIF
                        this.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ).apply{
                            marginEnd = 8
                        }
                        gravity = Gravity.START or Gravity.TOP
                        setPadding(12,-1,12,0)
                        val resId = getStringResourceByName(requireContext(), res, it)
                        text = resId.lowercase()
                        setTextColor(appThemeHelper.mainTextColor)
                        setRoundedCorners(
                            appThemeHelper.blockColor,
                            appThemeHelper.lightGreyColor,
                            1f,
                            cornerRadius = 10)
                        foodTypesView.addView(this)
                    }
                }


                val itemDescription = findViewById<TextView>(R.id.text_item_description)
                itemDescription.isVisible =
                    model.description.isNullOrEmpty().not() && hasImage.not()
                itemDescription.text = model.description
                itemDescription.setTextColor(color)


                val promoWithCountLayout =
                    findViewById<ConstraintLayout>(R.id.promo_with_count_view)
                // The promo and count block is shown only for rows without an image.
                promoWithCountLayout.isVisible = hasImage.not()

                val promoImgText = findViewById<TextView>(R.id.text_promo_img)
                promoImgText.apply {
                    isVisible =
                        model.promoLabelText.isNullOrEmpty()
                            .not() && hasImage

                    text = model.promoLabelText
                    setTextColor(appThemeHelper.elementTextColor)
                    setRoundedCorners(appThemeHelper.accentColor)
                }
                val promoText = findViewById<TextView>(R.id.text_promo_item)
                promoText.apply {
                    isVisible =
                        model.promoLabelText.isNullOrEmpty()
                            .not() && hasImage.not()

                    text = model.promoLabelText
                    setTextColor(appThemeHelper.elementTextColor)
                    setRoundedCorners(appThemeHelper.accentColor)
                }

                val notAvailable =
                    findViewById<TextView>(R.id.text_item_not_available)
                notAvailable.text = res.getString(R.string.item_not_available)
                notAvailable.isGone = model.isAvailableToOrder
                notAvailable.setTextColor(color)
                requestLayout()
                invalidate()
            }
        }

    }
}
