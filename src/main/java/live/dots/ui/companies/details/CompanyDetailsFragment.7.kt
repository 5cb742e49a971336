package live.dots.ui.companies.details

import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.R
import live.dots.model.company.Company
import live.dots.ui.models.item.ItemModel
import live.dots.utils.extensions.clickWithThrottle
import live.dots.utils.extensions.setRoundedBottomCorners
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.extensions.setRoundedTopCorners
import live.dots.utils.getPrice
import live.dots.utils.getStringResourceByName
import live.dots.utils.helpers.ImageHelper

@AndroidEntryPoint
class CompanyDetailsFragment : Hilt_CompanyDetailsFragment() {

    @Inject
    lateinit var imageHelper: ImageHelper

    private var company: Company? = null
    /**
     * The first value goes before the amount and the second after it in R.string.general_currency.
     * It must be set before any row binds, or the lateinit read throws.
     */
    private lateinit var currency: Pair<String, String>
    /**
     * While true, further long presses are ignored and move events are consumed. It is cleared
     * only in the cart-add callbacks, so a new long press stays blocked until that request
     * finishes.
     */
    private var longPressStarted = false
    /**
     * Reassigned on every row bind, so it holds the view inflated for the most recently bound row,
     * not necessarily the pressed one.
     */
    private lateinit var selectedView: View
    /**
     * When true, orderable items show their prices in the plus-button layout instead of the plain
     * price layout.
     */
    private var shouldShowPlusButton = false

    /**
     * Binds one ItemModel to an item_dish row. Rows are recycled, so every view state is set in
     * both branches; a branch that skipped a view would leave the previous item's state showing.
     */
    private fun createItemsRenderer(): ViewRenderer<ItemModel, ViewFinder> {
        return ViewRenderer<ItemModel, ViewFinder>(
            R.layout.item_dish,
            ItemModel::class.java,
        ) { model, finder, _ ->
            val textColor = if (model.isAvailableToOrder)
                appThemeHelper.mainTextColor
            else
                appThemeHelper.greyTextColor

            // Without an image, the info block is rounded on all corners. With an image, the image
            // takes the top corners and the info block the bottom ones.
            if (model.imgUrl.isNullOrEmpty()) {
                finder.find<LinearLayout>(R.id.layout_bottom_info).setRoundedCorners(appThemeHelper.blockColor)
                finder.find<CoordinatorLayout>(R.id.img_view).visibility = View.GONE
            } else {
                finder.find<CoordinatorLayout>(R.id.img_view).visibility = View.VISIBLE
                finder.find<LinearLayout>(R.id.layout_bottom_info).setRoundedBottomCorners(appThemeHelper.blockColor)
                finder.find<View>(R.id.img_background_view).setRoundedTopCorners(appThemeHelper.blockColor)
            }

            val layoutContainerItem = finder.find<ConstraintLayout>(R.id.layout_container_item)

            finder.find<ImageButton>(R.id.plus_button).setRoundedCorners(
                appThemeHelper.blockColor,
                appThemeHelper.lightGreyColor,
                1f,
                20
            )
            // The drawable is fetched and tinted on every bind so it follows the current theme's
            // text color.
            val drawablePlus = ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus)
            drawablePlus?.setTint(appThemeHelper.mainTextColor)
            finder.find<ImageButton>(R.id.plus_button).setImageDrawable(drawablePlus)
            // Selects the item first, then routes through the container click. That way the plus
            // button gets the same company-status and tutorial handling as a tap on the row.
            finder.find<ImageButton>(R.id.plus_button).setOnClickListener {
                viewModel.selectItem(model.id)
                finder.find<ImageButton>(R.id.plus_button).setImageDrawable(drawablePlus)
                layoutContainerItem.performClick()
            }

            finder.find<TextView>(R.id.text_item_name).apply {
                text = model.name
                setTextColor(textColor)
            }

            val imgBackgroundView = finder.find<View>(R.id.img_background_view)
            imageHelper.loadImage(
                finder.find<ImageView>(R.id.img_item),
                model.imgUrl,
                requireContext(),
                imgBackgroundView
            )

            val discountPriceTextView = finder.find<TextView>(R.id.text_item_promo_price)
            val priceTextView = finder.find<TextView>(R.id.text_item_price)

            val discountPricePlusTextView = finder.find<TextView>(R.id.text_item_promo_price_plus)
            val pricePlusTextView = finder.find<TextView>(R.id.text_item_price_plus)

            // The comparison below uses these formatted strings. A promo price that formats to the
            // same text as the base price is therefore treated as no discount.
            val sPrice = getPrice(model.basePriceWithModifiers)
            val sDiscountPrice = getPrice(model.promoPriceWithModifiers)

            val priceText = getString(R.string.general_currency, currency.first, sPrice, currency.second)
            val discountPriceText =
                getString(R.string.general_currency, currency.first, sDiscountPrice, currency.second)

            // The base price is struck through when a valid promo price differs from it
            if (model.promoPriceWithModifiers == null || model.promoPriceWithModifiers < 0 || sPrice == sDiscountPrice) {
                // With no usable promo price, the promo-price views carry the base price, and the
                // struck-through views are hidden.
                priceTextView.visibility = View.GONE
                discountPriceTextView.text = priceText

                pricePlusTextView.visibility = View.GONE
                discountPricePlusTextView.text = priceText
            } else {
                priceTextView.visibility = View.VISIBLE
                discountPriceTextView.text = discountPriceText
                priceTextView.text = priceText
                priceTextView.paintFlags = priceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                pricePlusTextView.visibility = View.VISIBLE
                discountPricePlusTextView.text = discountPriceText
                pricePlusTextView.text = priceText
                // The paint flags are taken from priceTextView, so this view gets that view's
                // flags plus strike-through.
                pricePlusTextView.paintFlags = priceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            discountPriceTextView.setTextColor(textColor)
            priceTextView.setTextColor(textColor)
            discountPricePlusTextView.setTextColor(textColor)
            pricePlusTextView.setTextColor(textColor)

            // In plus-button mode, unavailable items fall back to the plain price layout because
            // they cannot be added.
            if (shouldShowPlusButton) {
                finder.find<CoordinatorLayout>(R.id.layout_prices_inner).visibility = if (model.isAvailableToOrder) View.GONE else View.VISIBLE
                finder.find<CoordinatorLayout>(R.id.layout_prices_plus).visibility = if (model.isAvailableToOrder) View.VISIBLE else View.GONE
            } else {
                finder.find<CoordinatorLayout>(R.id.layout_prices_inner).visibility = View.VISIBLE
                finder.find<CoordinatorLayout>(R.id.layout_prices_plus).visibility = View.GONE
            }

            finder.find<TextView>(R.id.text_item_measure).apply {
                visibility = if (model.isAvailableToOrder) View.VISIBLE else View.GONE
                text = model.measureText
                setTextColor(textColor)
            }
            finder.find<TextView>(R.id.text_item_count).apply {
                text = model.count.toString()
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCorners(appThemeHelper.accentColor)
            }
            finder.find<TextView>(R.id.img_item_count).apply {
                // The count badge over the image appears only for rows with an image and a
                // positive count.
                visibility = if (model.imgUrl.isNullOrEmpty() || model.count <= 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = model.count.toString()
                setTextColor(
                    appThemeHelper.elementTextColor
                )
                setRoundedCorners(appThemeHelper.accentColor)
            }
            finder.find<TextView>(R.id.text_item_in_promo_count).apply {
                text = model.count.toString()
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCorners(appThemeHelper.accentColor)
            }

            val imgPromoFavorite = finder.find<ImageView>(R.id.favoritePromoImageView)
            val imgTitleFavorite = finder.find<ImageView>(R.id.favoriteTitleImageView)
            val favoriteImageView = finder.find<ImageView>(R.id.favoriteImageView)

            // A heart is shown only if the item is a favorite and favorites are supported.
            val isFavoriteVisible =
                viewModel.isItemFavorite(model.id) && viewModel.isItemFavoritesSupported()

            // Imageless rows place the count badge and heart either beside the title or beside the
            // promo label, depending on whether a promo label exists. Image rows hide both and use
            // the heart over the image instead.
            if (model.imgUrl.isNullOrEmpty()) {
                if (model.promoLabelText.isNullOrEmpty()) {
                    finder.find<TextView>(R.id.text_item_count).visibility =
                        if (model.count > 0) View.VISIBLE else View.GONE

                    finder.find<TextView>(R.id.text_item_in_promo_count).visibility = View.GONE
                    imgPromoFavorite.visibility = View.GONE
                    imgTitleFavorite.visibility = if (isFavoriteVisible) View.VISIBLE else View.GONE
                } else {
                    finder.find<TextView>(R.id.text_item_count).visibility = View.GONE

                    finder.find<TextView>(R.id.text_item_in_promo_count).visibility =
                        if (model.count > 0) View.VISIBLE else View.GONE
                    imgPromoFavorite.visibility = if (isFavoriteVisible) View.VISIBLE else View.GONE
                    imgTitleFavorite.visibility = View.GONE
                }
            } else {
                imgTitleFavorite.visibility = View.GONE
                imgPromoFavorite.visibility = View.GONE
                finder.find<TextView>(R.id.text_item_in_promo_count).visibility = View.GONE
                finder.find<TextView>(R.id.text_item_count).visibility = View.GONE

                favoriteImageView.visibility = if (isFavoriteVisible) View.VISIBLE else View.GONE
            }

            val foodTypesView = finder.find<LinearLayout>(R.id.food_types_view)
            foodTypesView.visibility = if (model.foodTypes.isEmpty()) View.GONE else View.VISIBLE
            // Cleared before adding, since a recycled row would otherwise accumulate chips from
            // earlier items.
            foodTypesView.removeAllViews()
            model.foodTypes.forEach {
                val textView = TextView(requireContext()).apply {
                    textSize = 14f
                    typeface = Typeface.SANS_SERIF
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { marginEnd = 8 }
                    gravity = Gravity.TOP or Gravity.START
                    // Padding, the margin above, and the width offset below are raw pixels, not
                    // dp.
                    setPadding(12, -1, 12, 0)
                    // Each food type is used as a string resource name, and its text is shown
                    // lowercased.
                    text = requireContext().getStringResourceByName(res, it).lowercase()
                    setTextColor(appThemeHelper.mainTextColor)
                    setRoundedCorners(appThemeHelper.blockColor, appThemeHelper.lightGreyColor, 1f, 10)
                }
                foodTypesView.addView(textView)
            }

            finder.find<TextView>(R.id.text_item_description).apply {
                // The description shows only in imageless rows that have one.
                visibility = if (model.description.isNullOrEmpty() || !model.imgUrl.isNullOrEmpty())
                    View.GONE else View.VISIBLE
                text = model.description
                setTextColor(textColor)
            }

            finder.find<ConstraintLayout>(R.id.promo_with_count_view).apply {
                visibility = if (model.imgUrl.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            val promoImg = finder.find<TextView>(R.id.text_promo_img)
            // The promo label sits on the image when there is one, and in the row body otherwise.
            // The check below is the mirror of this one.
            promoImg.visibility = if (model.promoLabelText.isNullOrEmpty() || model.imgUrl.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            promoImg.text = model.promoLabelText
            promoImg.setTextColor(appThemeHelper.elementTextColor)
            promoImg.setRoundedCorners(appThemeHelper.accentColor)

            val promoItem = finder.find<TextView>(R.id.text_promo_item)
            promoItem.visibility = if (model.promoLabelText.isNullOrEmpty() || !model.imgUrl.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            promoItem.text = model.promoLabelText
            promoItem.setTextColor(appThemeHelper.elementTextColor)
            promoItem.setRoundedCorners(appThemeHelper.accentColor)

            val textItemNotAvailable = finder.find<TextView>(R.id.text_item_not_available).apply {
                text = res.getString(R.string.item_not_available)
                visibility = if (model.isAvailableToOrder) View.GONE else View.VISIBLE
                setTextColor(textColor)
            }

            val tutorialView = finder.find<RelativeLayout>(R.id.tutorial)
            // The width is the list width minus 28 px. The height is whatever layoutContainerItem
            // measures at bind time, which can be 0 before layout.
            selectedView = LayoutInflater.from(context).inflate(
                R.layout.item_dish,
                null
            ).apply {
                layoutParams =
                    LinearLayout.LayoutParams(binding.layoutData.recyclerview.width - 28 , layoutContainerItem.height)
            }
            layoutContainerItem.clickWithThrottle {
                // Read before the flag is set below. On the first ever tap the item is selected
                // and the tutorial is shown instead of the details dialog.
                val isFirstTimeBeingClicked = !viewModel.getIsTutorialShown()
                when {
                    // Only status 1 lets the item open. Any other status, or no company, shows the
                    // inactive-company alert.
                    viewModel.getCompany()?.status == 1 -> {
                        viewModel.selectItem(model.id)
                        if (isFirstTimeBeingClicked) {
                            viewModel.setTutorialShown(true)
                            binding.layoutData.tutorialLayout.tutorial.visibility = View.VISIBLE
                            binding.layoutData.tutorialLayout.root.visibility = View.VISIBLE
                            binding.layoutData.tutorialLayout.dimLayer.dimLayer.visibility = View.VISIBLE
                            binding.layoutData.tutorialLayout.closeTutorial.clickWithThrottle {
                                tutorialView.visibility = View.GONE
                                binding.layoutData.tutorialLayout.dimLayer.dimLayer.visibility = View.GONE
                            }
                            binding.layoutData.tutorialLayout.dimLayer.dimLayer.clickWithThrottle {
                                tutorialView.visibility = View.GONE
                                binding.layoutData.tutorialLayout.dimLayer.dimLayer.visibility = View.GONE
                            }
                        } else {
                            viewModel.showItemDetailsDialog(requireContext(), res, model)
                        }
                    }
                    else -> {
                        viewModel.showInactiveCompanyAlert(
                            requireContext(),
                            res
                        )
                    }
                }
            }

            finder.find<ConstraintLayout>(R.id.layout_container_item).setOnLongClickListener {
                when {
                    // Returns true so a repeated long-press callback does nothing while one press
                    // is still being handled.
                    longPressStarted -> {
                        return@setOnLongClickListener true
                    }
                        viewModel.getCompany()?.status == 1 -> {
                            // An empty delivery-type list shows the out-of-zone alert instead of
                            // starting the long press. The tutorial is re-shown from that alert's
                            // callback.
                            if (viewModel.getDeliveryTypes().isNotEmpty()) {
                                continueHardTouch(model, tutorialView, this, textItemNotAvailable, it)
                            } else {
                                viewModel.showOutOfZoneAlert(
                                    requireContext(),
                                    res
                                ) {
                                    binding.layoutData.tutorialLayout.tutorial.visibility = View.VISIBLE
                                    binding.layoutData.tutorialLayout.root.visibility = View.VISIBLE
                                    binding.layoutData.tutorialLayout.dimLayer.dimLayer.visibility = View.VISIBLE
                                }
                                tutorialView.visibility = View.INVISIBLE
                                viewModel.setTutorialShown_2(true)
                            }
                            // Every branch returns true, which consumes the long press so a click
                            // does not also fire.
                            return@setOnLongClickListener true
                        }
                        else -> {
                            viewModel.showInactiveCompanyAlert(
                                requireContext(),
                                res
                            )
                            return@setOnLongClickListener true
                        }
                    }
                }

                // When a long press ends, the pressed item is added to the cart
                finder.find<ConstraintLayout>(R.id.layout_container_item).setOnTouchListener { _, event ->
                    when (event!!.action) {
                        // Cancel and up are handled the same way: a press that was marked as a
                        // long press adds one unit of the item. The list is refreshed on success
                        // and on error, so counts redraw either way.
                        MotionEvent.ACTION_CANCEL -> {
                            if (longPressStarted) {
                                viewModel.addSelectedItemToCart(
                                    model.id,
                                    1,
                                    null,
                                    requireContext(),
                                    res,
                                    onSuccess = {
                                        binding.layoutData.recyclerview.adapter?.notifyDataSetChanged()
                                        longPressStarted = false
                                    },
                                    onError = {
                                        binding.layoutData.recyclerview.adapter?.notifyDataSetChanged()
                                        longPressStarted = false
                                    })
                            } else {
                                // Returning false leaves the event to the view's default handling,
                                // so ordinary clicks and long-press detection still work.
                                return@setOnTouchListener false
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            if (longPressStarted) {
                                viewModel.addSelectedItemToCart(
                                    model.id,
                                    1,
                                    null,
                                    requireContext(),
                                    res,
                                    onSuccess = {
                                        binding.layoutData.recyclerview.adapter?.notifyDataSetChanged()
                                        longPressStarted = false
                                    },
                                    onError = {
                                        binding.layoutData.recyclerview.adapter?.notifyDataSetChanged()
                                        longPressStarted = false
                                    })
                            } else {
                                return@setOnTouchListener false
                            }
                        }
                        // During a long press, moves are consumed so the view's default handling
                        // does not receive them.
                        MotionEvent.ACTION_MOVE -> {
                            if (longPressStarted) {
                                return@setOnTouchListener true
                            }
                        }
                    }
                    false
                }

        }
    }
}
