package live.dots.ui.companies.details

import android.graphics.Paint
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.wasabeef.blurry.Blurry
import live.dots.R
import live.dots.analytic.AnalyticEvent
import live.dots.databinding.FragmentCompanyDetailBinding
import live.dots.model.company.Company
import live.dots.ui.models.item.GridItemModel
import live.dots.utils.getDistanceBetweenViews
import live.dots.utils.getPrice
import live.dots.utils.getStringResourceByName
import live.dots.utils.extensions.clickWithThrottle
import live.dots.utils.extensions.setRoundedBottomCorners
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.extensions.setRoundedTopCorners
import live.dots.utils.helpers.ImageHelper
import live.dots.utils.helpers.TextHelper

/**
 * Menu screen for a single company; it renders dish items and runs a long-press gesture that adds
 * a dish to the cart.
 */
@AndroidEntryPoint
class CompanyDetailsFragment : BaseFragment<FragmentCompanyDetailBinding, CompanyDetailViewModel>() {

    /**
     * Floating copy of the pressed item shown over the blurred backdrop during a long press. It is
     * reassigned on every long press that reaches the overlay or bottom-sheet step.
     */
    private lateinit var selectedGridView: View
    /**
     * True from the moment the floating copy appears until the add-to-cart callback resets it. The
     * touch listener uses it to tell a long-press release from an ordinary tap.
     */
    private var longPressStarted = false
    /**
     * While true, new long presses are ignored.
     */
    private var isItemAnimating = false

    @Inject
    lateinit var imageHelper: ImageHelper
    /**
     * Currency prefix and suffix passed as the first and last arguments of
     * R.string.general_currency. Must be set before any item is bound, or binding throws.
     */
    private lateinit var currency: Pair<String, String>
    private var company: Company? = null
    /**
     * When true, orderable items show the price row that carries the plus button instead of the
     * plain price row.
     */
    private var shouldShowPlusButton: Boolean = false
    private var shouldAnimateCartButton: Boolean = false

    /**
     * Builds the renderer for small dish items in the company menu: it binds the item's views,
     * prices and badges, and handles taps and long presses on an item.
     */
    private fun createSmallItemRenderer() = ViewRenderer<GridItemModel, ViewFinder>(
        R.layout.item_dish_small, GridItemModel::class.java
    ) { model, finder, _ ->
        val textColor =
            if (model.isAvailableToOrder)
                appThemeHelper.mainTextColor
            else
                appThemeHelper.greyTextColor
        finder.apply {
            val layoutData = find<ConstraintLayout>(R.id.layout_item_data)
            val viewBackground = find<View>(R.id.view_background_image)
            val imageFrame = find<FrameLayout>(R.id.image_container)

            // Items without an image have no image area, so the data block takes the full rounded
            // shape. With an image, the rounding is split between the image background (top) and
            // the data block (bottom).
            imageFrame.isVisible = !model.imgUrl.isNullOrEmpty()

            if (model.imgUrl.isNullOrEmpty()) {
                layoutData.setRoundedCorners(appThemeHelper.blockColor)
            } else {
                viewBackground.setRoundedTopCorners(appThemeHelper.blockColor)
                layoutData.setRoundedBottomCorners(appThemeHelper.blockColor)
            }

            val plusButton = find<View>(R.id.plus_button)
            plusButton.setRoundedCorners(
                appThemeHelper.blockColor,
                appThemeHelper.lightGreyColor,
                1f,
                20
            )

            val circlePlusDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_plus)
            circlePlusDrawable?.setTint(appThemeHelper.mainTextColor)

            find<ImageButton>(R.id.plus_button).apply {
                setImageDrawable(circlePlusDrawable)
            }

            find<ImageButton>(R.id.plus_button).apply {
                setOnClickListener { createSmallItemRendererPlusClick(finder, circlePlusDrawable, model, it) }
            }

            val itemName = find<TextView>(R.id.text_item_name).apply {
                text = model.name
                setTextColor(textColor)
                // The name gets up to 3 lines when there is no image. It drops to 2 when food-type
                // chips plus a favorite mark, or a promo label, also need room. With an image it
                // gets 2 lines, or 1 when food-type chips are shown.
                if (model.imgUrl.isNullOrEmpty()) {
                    maxLines = 3

                    if (model.foodTypes.isNotEmpty() && viewModel.isItemFavorite(model.id)) {
                        maxLines = 2
                    } else if (model.promoLabelText.isNullOrEmpty().not()) {
                        maxLines = 2
                    }

                } else {
                    maxLines = 2
                    if (model.foodTypes.isNotEmpty()) {
                        maxLines = 1
                    }
                }
            }

            find<ImageView>(R.id.img_item).let {
                imageHelper.loadImage(
                    it,
                    model.imgUrl,
                    requireContext(),
                    viewBackground,
                    null,
                    SmallItemImageLoaded(imageFrame, layoutData, this@CompanyDetailsFragment)
                )
            }


            // Views are cleared first because a recycled row may still hold chips from a previous
            // item.
            find<LinearLayout>(R.id.food_types_view).also { lView ->
                lView.isVisible = model.foodTypes.isNotEmpty()
                lView.removeAllViews()
                if (model.foodTypes.isNotEmpty()) {
                    val button = TextView(requireContext())
                    button.textSize = 14f
                    button.typeface = Typeface.SANS_SERIF
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.marginEnd = 8
                    button.layoutParams = params
                    button.gravity = Gravity.TOP or Gravity.START
                    button.setPadding(12, -1, 12, 0)
                    // The food type value is a string resource name, resolved at runtime. Only the
                    // first type gets its own chip.
                    val text = getStringResourceByName(requireContext(), res, model.foodTypes.first()).lowercase()
                    button.text = text
                    button.setTextColor(appThemeHelper.mainTextColor)

                    button.setRoundedCorners(
                        appThemeHelper.blockColor,
                        appThemeHelper.lightGreyColor,
                        1f,
                        10
                    )

                    lView.addView(button)

                    // The remaining types are summarised in one counter chip. For example, 3 food
                    // types show the first name plus "+2"; with 1 type, no counter is added.
                    val distFromVisible = model.foodTypes.size - 1

                    if (distFromVisible > 0) {
                        val buttonCount = TextView(requireContext())
                        buttonCount.textSize = 14f
                        buttonCount.typeface = Typeface.SANS_SERIF
                        val paramsCount = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        paramsCount.marginEnd = 8
                        buttonCount.layoutParams = paramsCount
                        buttonCount.gravity = Gravity.TOP or Gravity.START
                        buttonCount.setPadding(12, -1, 12, 0)
                        buttonCount.setTextColor(appThemeHelper.mainTextColor)

                        buttonCount.setRoundedCorners(
                            appThemeHelper.blockColor,
                            appThemeHelper.lightGreyColor,
                            1f,
                            10
                        )

                        buttonCount.text = "+$distFromVisible"

                        lView.addView(buttonCount)
                    }
                }
            }

            val promoPrice = find<TextView>(R.id.text_item_promo_price_plus)
            val price = find<TextView>(R.id.text_item_price_plus)

            val promoPrice2 = find<TextView>(R.id.text_item_promo_price)
            val price2 = find<TextView>(R.id.text_item_price)

            val priceToShow = getPrice(model.basePriceWithModifiers)
            val promoPriceToShow = getPrice(model.promoPriceWithModifiers)
            val priceText = getString(
                R.string.general_currency,
                currency.first,
                priceToShow,
                currency.second
            )
            val promoPriceText = getString(
                R.string.general_currency,
                currency.first,
                promoPriceToShow,
                currency.second
            )
            // The old price is struck through only when a non-negative promo price exists and its
            // formatted value differs from the base price. If both round to the same text, only
            // one price shows.
            if (model.promoPriceWithModifiers != null && model.promoPriceWithModifiers >= 0 && priceToShow != promoPriceToShow) {
                price2.isVisible = true
                promoPrice2.text = promoPriceText
                price2.text = priceText
                price2.paintFlags = price2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                price.isVisible = true
                promoPrice.text = promoPriceText
                price.text = priceText
                price.paintFlags = price2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                price2.isVisible = false
                promoPrice2.text = priceText

                price.isVisible = false
                promoPrice.text = priceText
            }

            promoPrice2.setTextColor(textColor)
            price2.setTextColor(textColor)
            promoPrice.setTextColor(textColor)
            price.setTextColor(textColor)

            // The plus-button price row is used only for orderable items. Unavailable items keep
            // the plain row even when the plus button is enabled.
            if (shouldShowPlusButton) {
                find<CoordinatorLayout>(R.id.layout_prices_inner).isVisible = model.isAvailableToOrder.not()
                find<CoordinatorLayout>(R.id.layout_prices_plus).isVisible = model.isAvailableToOrder
            } else {
                find<CoordinatorLayout>(R.id.layout_prices_inner).isVisible = true
                find<CoordinatorLayout>(R.id.layout_prices_plus).isVisible = false
            }

            val measure = find<TextView>(R.id.text_item_measure).apply {
                isVisible = model.isAvailableToOrder
                setTextColor(textColor)
            }

            find<TextView>(R.id.text_item_count).apply {
                // The count badge goes to a different spot depending on whether the item has an
                // image. Both badges stay hidden while the count is 0.
                isVisible = model.imgUrl.isNullOrEmpty() && model.count > 0
                text = model.count.toString()
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCorners(
                    appThemeHelper.accentColor
                )
            }
            find<TextView>(R.id.img_item_count).apply {
                isVisible = !model.imgUrl.isNullOrEmpty() && model.count > 0
                text = model.count.toString()
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCorners(
                    appThemeHelper.accentColor
                )
            }

            val descriptionView = find<TextView>(R.id.text_item_description).apply {
                setTextColor(textColor)
            }

            // A description is shown only on items without an image. It gets 4 lines when a
            // favorite mark or promo label shortens the name.
            if (model.description.isNullOrEmpty()) {
                descriptionView.isVisible = false
                descriptionView.text = null
            } else {
                if (model.imgUrl.isNullOrEmpty()) {
                    descriptionView.isVisible = true
                    descriptionView.text = model.description

                    if (viewModel.isItemFavorite(model.id)) {
                        descriptionView.maxLines = 4
                    } else if (model.promoLabelText.isNullOrEmpty().not()) {
                        descriptionView.maxLines = 4
                    }

                } else {
                    descriptionView.isVisible = false
                    descriptionView.text = null
                }
            }

            find<TextView>(R.id.text_promo_img).apply {
                isVisible = !model.promoLabelText.isNullOrEmpty() && !model.imgUrl.isNullOrEmpty()
                text = model.promoLabelText
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCorners(
                    appThemeHelper.accentColor
                )
            }

            val promoItemText = find<TextView>(R.id.text_promo).apply {
                isVisible =
                    !model.promoLabelText.isNullOrEmpty() && model.imgUrl.isNullOrEmpty()
                text = model.promoLabelText
                setTextColor(appThemeHelper.elementTextColor)
                setRoundedCorners(
                    appThemeHelper.accentColor
                )
            }

            find<ImageView>(R.id.favoriteImageView).apply {
                isVisible = viewModel.isItemFavorite(model.id) && viewModel.isItemFavoritesSupported()
            }

            find<ImageView>(R.id.favoritePromoImageView).apply {
                if (!model.imgUrl.isNullOrEmpty()) {
                    isVisible = false
                } else {
                    isVisible = viewModel.isItemFavorite(model.id) && viewModel.isItemFavoritesSupported()
                }
            }

            val prices = find<CoordinatorLayout>(R.id.layout_prices)
            // Invisible rather than gone, so the price row keeps its space while the not-available
            // text is shown.
            prices.isInvisible = model.isAvailableToOrder.not()
            val notAvailable = find<TextView>(R.id.text_item_not_available)
            notAvailable.isVisible = !model.isAvailableToOrder


            if (model.isAvailableToOrder) {
                // Once measured, drop the measure text or the old price when they don't fit
                prices.post {
                    // Unlike the check above, only a strictly positive promo price counts here.
                    // The widths are read inside post because measuredWidth is 0 until layout has
                    // run.
                    if (model.promoPriceWithModifiers != null && model.promoPriceWithModifiers > 0) {
                        // First it tries promo price, old price and measure text together with a
                        // 48 margin. If they don't fit, the measure text is dropped and the two
                        // prices are retried with a 40 margin. If they still don't fit, the old
                        // price is hidden.
                        if (
                            TextHelper().viewsFitsWidth(
                                sequenceOf(promoPrice2, price2, measure),
                                sequenceOf(promoPriceText, priceText, model.measureText ?: ""),
                                prices.measuredWidth,
                                48f
                            ).not()
                        ) {
                            val viewsFitsWidth = TextHelper().viewsFitsWidth(
                                sequenceOf(promoPrice2, price2),
                                sequenceOf(promoPriceText, priceText),
                                prices.measuredWidth,
                                40f
                            )
                            measure.text = null

                            if (!viewsFitsWidth) price2.isGone = true
                        } else measure.text = model.measureText
                    } else {
                        price2.isGone = true
                        promoPrice2.text = priceText
                        measure.text = model.measureText
                    }

                    // This runs after one more layout pass so both views have positions. When the
                    // description nearly touches the promo label (under 10 apart) and the name
                    // takes more than 2 lines, the description is cut to 3 lines.
                    promoItemText.post {
                        val distance = getDistanceBetweenViews(
                            descriptionView,
                            promoItemText
                        )
                        if (distance != null &&
                            distance < 10 &&
                            itemName.lineCount > 2
                        ) {
                            descriptionView.maxLines = 3
                        }
                    }
                }
            } else {
                notAvailable.text = res.getString(R.string.item_not_available)
                notAvailable.setTextColor(textColor)
            }

            val tutorialBulb = find<RelativeLayout>(R.id.tutorial)
            val smallContainer = find<ConstraintLayout>(R.id.container)
            smallContainer
                .apply {
                    clickWithThrottle {
                        SmallItemClick(tutorialBulb, smallContainer, model).invoke()
                    }

                    setOnLongClickListener {
                        // A long press already in progress, or a running item animation, swallows
                        // the event, so the overlay is never stacked twice.
                        if (longPressStarted) return@setOnLongClickListener true
                        if (isItemAnimating) return@setOnLongClickListener true
                        // Any company status other than 1 blocks ordering and shows the
                        // inactive-company alert instead.
                        if (viewModel.company?.status != 1) {
                            viewModel.showInactiveCompanyAlert(requireContext(), res)
                            return@setOnLongClickListener true
                        }

                        // With no delivery types, the out-of-zone alert is shown; its callback
                        // leaves this screen. The tutorial hint is marked as shown on every exit
                        // path that counts as a used gesture.
                        if (viewModel.deliveryTypes.isEmpty()) {
                            viewModel.showOutOfZoneAlert(requireContext(),res,
                                {
                                    findNavController().popBackStack()
                                }
                            )

                            tutorialBulb.isInvisible = true
                            viewModel.tutorialShown_2 = true
                            return@setOnLongClickListener true
                        }

                        // Unavailable items only shake their not-available label; nothing is
                        // added.
                        if (!model.isAvailableToOrder) {
                            tutorialBulb.isInvisible = true
                            viewModel.tutorialShown_2 = true
                            notAvailable.startAnimation(
                                AnimationUtils.loadAnimation(
                                    this@CompanyDetailsFragment.context,
                                    R.anim.shake
                                )
                            )
                            return@setOnLongClickListener true
                        }

                        // Items with modifier groups cannot be quick-added. They open the item
                        // bottom sheet instead of the floating overlay.
                        val areThereProperGroupsToShowModifiers = model.modifierGroupsIds.isNotEmpty()

                        if (areThereProperGroupsToShowModifiers) {
                            tutorialBulb.isInvisible = true
                            viewModel.tutorialShown_2 = true
                            selectedGridView =
                                LayoutInflater.from(this@CompanyDetailsFragment.context).inflate(R.layout.item_dish, null) as View
                            selectedGridView.tag = "item_dish"

                            // The full-width layout is inflated, 28 narrower than the list.
                            selectedGridView.layoutParams = LinearLayout.LayoutParams(
                                binding.layoutData.recyclerview.width.minus(28),
                                smallContainer.height
                            )

                            showItemBottomSheetFragment(model, model.id, model.count)
                        } else {
                            selectedGridView =
                                LayoutInflater.from(this@CompanyDetailsFragment.context)
                                    .inflate(R.layout.item_dish_small, null) as View

                            selectedGridView.tag = "item_dish_small"

                            // The quick-add copy is half the list width and uses the row's minimum
                            // height.
                            selectedGridView.layoutParams = LinearLayout.LayoutParams(
                                binding.layoutData.recyclerview.width.div(2),
                                smallContainer.minHeight
                            )

                            // The y position is shifted by the category strip height because the
                            // overlay container starts above the list, not at its top.
                            setupFocusedGridItem(
                                selectedGridView,
                                model,
                                layoutParams,
                                x,
                                y + binding.layoutData.recyclerViewCategories.height,
                                true
                            )

                            // The backdrop is captured before the copy is added, so the blur shows
                            // the screen without the floating item.
                            Blurry.with(this@CompanyDetailsFragment.context)
                                .radius(25)
                                .sampling(2)
                                .capture(binding.parentLayout)
                                .into(binding.blurImageView)

                            binding.blurImageView.visibility = View.VISIBLE
                            binding.blurBackgroundView.addView(selectedGridView)

                            // This centres the copy in the overlay container. For example, a
                            // container at x 0 with width 1000 and an item of width 400 gives 0 +
                            // 500 − 200 = 300.
                            selectedGridView.animate()
                                .translationX(
                                    binding.blurBackgroundView.x
                                        .plus(
                                            binding.blurBackgroundView.width.div(2)
                                        )
                                        .minus(
                                            width.div(2)
                                        )
                                )

                            selectedGridView.animate()
                                .translationY(
                                    binding.blurBackgroundView.y
                                        .plus(
                                            binding.blurBackgroundView.height.div(2)
                                        )
                                        .minus(
                                            height.div(2)
                                        )
                                )

                            selectedGridView.findViewById<TextView>(R.id.text_item_count)
                                .apply {
                                    startAnimation(zoomInAnimation())
                                    startAnimation(zoomOutAnimation())
                                }

                            // Set only after the overlay is in place. From here on, the touch
                            // listener treats the release as an add-to-cart.
                            longPressStarted = true

                            // Reveals the cart button with a slide the first time an item is
                            // quick-added.
                            if (binding.button.visibility != View.VISIBLE) {
                                val slideAnimation = AnimationUtils.loadAnimation(this@CompanyDetailsFragment.context,
                                    R.anim.slide_from_bottom)
                                binding.button.startAnimation(slideAnimation)
                                shouldAnimateCartButton = false
                                binding.button.visibility = View.VISIBLE
                            }

                            tutorialBulb.isInvisible = true
                            viewModel.tutorialShown_2 = true
                            analyticManager.logEvent(AnalyticEvent.TapProductHardTouch)
                        }

                        return@setOnLongClickListener true
                    }

                    onFocusChangeListener =
                        View.OnFocusChangeListener { v, hasFocus ->
                            Log.d("vvv", hasFocus.toString())
                        }
                    // Releasing a long-pressed item adds it to the cart
                    setOnTouchListener { v, motionEvent ->
                        when (motionEvent.action) {
                            MotionEvent.ACTION_UP -> {
                                // Without an active long press, false is returned so the normal
                                // click handling still receives the event.
                                if (!longPressStarted) return@setOnTouchListener false
                                // The add-to-cart call is given two callbacks. Both shrink the
                                // copy back and fade it, clear the long-press flag, hide the blur
                                // and detach the copy, so the screen is restored whichever one
                                // runs.
                                viewModel.addSelectedItemToCart(
                                    model.id,
                                    1,
                                    null,
                                    requireContext(),
                                    res,
                                    {
                                        selectedGridView.animate().translationX(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().translationY(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleXBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleYBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().alpha(0.3f).setDuration(150)
                                            .start()
                                        longPressStarted = false

                                        binding.blurImageView.isVisible = false
                                        binding.blurBackgroundView.removeView(selectedGridView)
                                    },
                                    {
                                        selectedGridView.animate().translationX(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().translationY(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleXBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleYBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().alpha(0.3f).setDuration(150)
                                            .start()
                                        longPressStarted = false

                                        binding.blurImageView.isVisible = false
                                        binding.blurBackgroundView.removeView(selectedGridView)
                                    }
                                )
                            }
                            // A cancelled gesture, for example when a parent view takes the touch,
                            // is treated like a release and also adds the item.
                            MotionEvent.ACTION_CANCEL -> {
                                if (!longPressStarted) return@setOnTouchListener false
                                viewModel.addSelectedItemToCart(
                                    model.id,
                                    1,
                                    null,
                                    requireContext(),
                                    res,
                                    {
                                        selectedGridView.animate().translationX(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().translationY(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleXBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleYBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().alpha(0.3f).setDuration(150)
                                            .start()
                                        longPressStarted = false

                                        binding.blurImageView.isVisible = false
                                        binding.blurBackgroundView.removeView(selectedGridView)
                                    },
                                    {
                                        selectedGridView.animate().translationX(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().translationY(0f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleXBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().scaleYBy(0.3f).setDuration(150)
                                            .start()
                                        selectedGridView.animate().alpha(0.3f).setDuration(150)
                                            .start()
                                        longPressStarted = false

                                        binding.blurImageView.isVisible = false
                                        binding.blurBackgroundView.removeView(selectedGridView)
                                    }
                                )
                            }
                            // During a long press, moves are consumed so the finger can slide
                            // without the gesture being handed on.
                            MotionEvent.ACTION_MOVE -> {
                                if (longPressStarted) {
                                    return@setOnTouchListener true
                                }
                            }
                        }
                        return@setOnTouchListener false
                    }

                }

        }

    }

}
