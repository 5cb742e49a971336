/*
 * Builds the ViewRenderer factories that a RecyclerView adapter library uses for company list
 * cards and for several cart rows: package fee, cutlery, free-delivery hint, minimum-amount
 * promotion hint and applied promotion. Each factory pairs a layout with a model class and returns
 * a bind lambda. The lambda looks up views through ViewFinder and sets text, visibility, tint and
 * rounded backgrounds from AppThemeHelper colours. Most renderers read localized strings through
 * LanguageHelper.setResources(context) on every bind. Clicks go to the caller's callbacks, so the
 * renderers hold no state of their own between binds.
 */
package live.dots.ui.common

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.github.vivchar.rendererrecyclerviewadapter.ViewFinder
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer
import live.dots.R
import live.dots.ui.common.base.BaseDialogFragment
import live.dots.ui.common.custom.DotsImageView
import live.dots.ui.common.custom.DotsTextView
import live.dots.ui.common.custom.DotsVerticalCounter
import live.dots.ui.companies.list.CompanyListViewModel
import live.dots.ui.models.cart.CartItemPromotionModel
import live.dots.ui.models.cart.CutleryCartItemModel
import live.dots.ui.models.cart.MinAmountHintModel
import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.ui.models.cart.PackageModel
import live.dots.ui.models.company.CompanyShortModel
import live.dots.ui.models.promotion.PromotionModel
import live.dots.utils.extensions.createCartItemTitle
import live.dots.utils.extensions.setRoundedBottomCorners
import live.dots.utils.extensions.setRoundedCornerRadius
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.getPrice
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.ImageHelper
import live.dots.utils.helpers.LanguageHelper

/**
 * Binds a CompanyShortModel to item_company_list. The activity is used only to read the screen
 * width for the delivery row. A null viewModel hides the favorite marker. onClick receives
 * model.id, but only for companies whose status is 1.
 */
fun createCompaniesRenderer(
    activity: FragmentActivity,
    context: Context,
    appThemeHelper: AppThemeHelper,
    imageHelper: ImageHelper,
    viewModel: CompanyListViewModel?,
    onClick: (String) -> Unit
): ViewRenderer<CompanyShortModel, ViewFinder> {
    return ViewRenderer(R.layout.item_company_list, CompanyShortModel::class.java) { model, finder, _ ->

        val idResLocale = LanguageHelper.setResources(context)


        val logoImageView = finder.find<ImageView>(R.id.img_logo)
        val logoText = finder.find<TextView>(R.id.text_company_plug)
        // The name goes into the placeholder text before loadCompanyImage is handed both the image
        // view and that text view.
        logoText.text = model.name
        imageHelper.loadCompanyImage(logoImageView, logoText, model.image)

        val textContainer = finder.find<ConstraintLayout>(R.id.text_container)
        textContainer.setRoundedBottomCorners(appThemeHelper.blockColor)


            // The favorite marker is visible only when a view model exists, it reports favorites
            // support, and the model is a favorite. Every other path sets GONE explicitly, so a
            // recycled row cannot keep a marker from an earlier company.
            viewModel?.let{ flv ->
                val favoriteImageView = finder.find<ImageView>(R.id.favoriteImageView)
                if (flv.isCompanyFavoritesSupported) {
                    favoriteImageView.visibility =
                        if (model.isFavorite) View.VISIBLE else View.GONE
                } else {
                    favoriteImageView.visibility = View.GONE
                }
            } ?: run {
                val favoriteImageView = finder.find<ImageView>(R.id.favoriteImageView)
                favoriteImageView.visibility = View.GONE
            }


        val companyName = finder.find<TextView>(R.id.text_name)
        companyName.text = model.name
        companyName.setTextColor(appThemeHelper.mainTextColor)

        val ivOnlinePayment = finder.find<DotsImageView>(R.id.iv_online_payment)
        // The payment icon appears when either online or terminal payment is active.
        val isPayment = model.isOnlinePaymentActive || model.isTerminalPaymentActive
        ivOnlinePayment.visibility = if (isPayment) View.VISIBLE else View.GONE

        // first layout
        val firstLayout = finder.find<LinearLayout>(R.id.layout_info_company)
        // firstLayout, closedLayout and tomorrowLayout are mutually exclusive. Each branch below
        // shows exactly one of them and hides the other two.
        val tomorrowLayout = finder.find<LinearLayout>(R.id.layout_open_tomorrow)

        // second layout
        val closedLayout = finder.find<LinearLayout>(R.id.layout_closed_company)
        val textClosed = finder.find<DotsTextView>(R.id.text_closed)



        finder.find<DotsImageView>(R.id.img_open_tomorrow).setColorFilter(appThemeHelper.accentColor)

        val textTime = finder.find<DotsTextView>(R.id.text_time)
        textTime.setTextColor(appThemeHelper.mainTextColor)

        textClosed.setTextColor(appThemeHelper.greyTextColor)
        textClosed.text = idResLocale.getString(R.string.temporarily_closed)

        // status 1 means the company is open
        if (model.status != 1) {
            // A non-open company dims its name and payment icon to half opacity. Only the closed
            // layout is shown.
            companyName.alpha = 0.5f
            ivOnlinePayment.alpha = 0.5f

            firstLayout.visibility = View.GONE
            closedLayout.visibility = View.VISIBLE
            tomorrowLayout.visibility = View.GONE
        } else {
            val scheduleText = model.scheduleText

            // A null scheduleText gives null, which is not false, so null and blank texts both
            // fall to the info layout. Only non-blank text shows the tomorrow layout, with that
            // text in text_time.
            if (scheduleText?.isBlank() == false) {
                // Alpha is reset to 1 in both open branches because a recycled view may still
                // carry the 0.5 set for a closed company.
                companyName.alpha = 1f
                ivOnlinePayment.alpha = 1f
                firstLayout.visibility = View.GONE
                closedLayout.visibility = View.GONE
                finder.setText(R.id.text_time, scheduleText)
                tomorrowLayout.visibility = View.VISIBLE
            } else {
                companyName.alpha = 1f
                ivOnlinePayment.alpha = 1f

                firstLayout.visibility = View.VISIBLE
                closedLayout.visibility = View.GONE
                tomorrowLayout.visibility = View.GONE
            }
        }

        // The rating text is always written, but its layout is hidden when the rating is zero or
        // negative.
        finder.setText(R.id.text_rating_company, model.rating.toString())

        val ratingLayout = finder.find<LinearLayout>(R.id.layout_rating)
        ratingLayout.visibility = if (model.rating > 0.0) View.VISIBLE else View.GONE

        val textPromotion = finder.find<TextView>(R.id.text_promotion)
        textPromotion.visibility =
            if (!model.promoLabelText.isNullOrEmpty()) View.VISIBLE else View.GONE
        textPromotion.text = model.promoLabelText
        textPromotion.setTextColor(appThemeHelper.elementTextColor)
        textPromotion.setRoundedCornerRadius(appThemeHelper.accentColor)


        val layoutDeliveryTime = finder.find<LinearLayout>(R.id.layout_delivery_time)
        val layoutDeliveryPrice = finder.find<LinearLayout>(R.id.layout_delivery_price)
        layoutDeliveryPrice.visibility =
            if (!model.deliveryPriceText.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Keeps only the digits of the delivery price text. For example, "25 ₴" gives "25", "0 ₴"
        // gives "0", and text with no digits gives "".
        val price = model.deliveryPriceText?.filter { it.isDigit() }

        val textPrice = finder.find<TextView>(R.id.text_price_delivery)
        textPrice.text = model.deliveryPriceText

        // Price colour rule: no digits, or a value of 0, uses the accent colour; a positive value
        // uses the main text colour. For example, "" and "0" are accent and "35" is main.
        if (price.isNullOrEmpty()) {
            textPrice.setTextColor(appThemeHelper.accentColor);
        } else {
            if (price!!.toInt() > 0) {
                textPrice.setTextColor(appThemeHelper.mainTextColor);
            } else {
                textPrice.setTextColor(appThemeHelper.accentColor);
            }
        }

        // The bag icon follows the same colour rule as the price text.
        val bag = finder.find<DotsImageView>(R.id.bag)

        if (price.isNullOrEmpty()) {
            bag.setColorFilter(appThemeHelper.accentColor)
        } else {
            if (price!!.toInt() > 0) {
                bag.setColorFilter(appThemeHelper.mainTextColor)
            } else {
                bag.setColorFilter(appThemeHelper.accentColor)
            }
        }


        val textTimeDelivery = finder.find<TextView>(R.id.text_time_delivery)
        textTimeDelivery.text = model.deliveryTimeText

        // Measures the pixel width of each text with its own TextView paint. A null text is
        // measured as empty and gives width 0.
        val boundsPrice = Rect()
        textPrice.paint.getTextBounds(
            model.deliveryPriceText ?: "",
            0,
            model.deliveryPriceText?.length ?: 0,
            boundsPrice
        )
        val priceWidth = boundsPrice.width()

        val boundsTime = Rect()
        textTimeDelivery.paint.getTextBounds(
            model.deliveryTimeText ?: "",
            0,
            model.deliveryTimeText?.length ?: 0,
            boundsTime
        )
        val timeWidth = boundsTime.width()

        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        // Worked example: with a width of 1080 the threshold is 399.6 px. A price of 150 px plus a
        // time of 260 px gives 410, so the time layout is hidden. It is also hidden whenever the
        // time text is null or empty.
        val width = metrics.widthPixels

        // hide the delivery time when both texts don't fit into 37% of the screen width
        layoutDeliveryTime.visibility =
            if (model.deliveryTimeText.isNullOrEmpty() || priceWidth + timeWidth >= width * 0.37)
                View.GONE else View.VISIBLE

        // A tap on a company that is not open shows a dialog instead of calling onClick. The
        // dialog uses the oops title, the pause message and a close label, and its only listener
        // just dismisses it.
        finder.setOnClickListener {

            if (model.status != 1) {

                val dialog = BaseDialogFragment(context,
                    idResLocale.getString(R.string.general_oops),
                    idResLocale.getString(R.string.company_pause_alert_msg),
                    idResLocale.getString(R.string.general_close),
                    null,
                    DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    },
                    null
                )
                dialog.show()
            } else {
                onClick(model.id)
            }
        }
    }
}

/**
 * Package fee row. The block gets a rounded background and a localized label. currency.first, the
 * getPrice-formatted total and currency.second are the three arguments of general_currency. This
 * price string comes from context.getString, not from the localized resources.
 */
fun createPackageRenderer(context: Context, appThemeHelper: AppThemeHelper) =
    ViewRenderer<PackageModel, ViewFinder>(R.layout.item_cart_package, PackageModel::class.java) { model, finder, _ ->
        val layout = finder.find<ConstraintLayout>(R.id.container)
        layout.setRoundedCorners(appThemeHelper.blockColor)

        val idResLocale = LanguageHelper.setResources(context)

        finder.setText(R.id.text_package, idResLocale.getString(R.string.cart_package_text))

        val textTotalPrice = getPrice(model.totalPrice)

        val textPrice = finder.find<TextView>(R.id.text_package_price)
        textPrice.text = context.getString(
            R.string.general_currency,
            model.currency.first,
            textTotalPrice,
            model.currency.second
        )

    }

/**
 * Cutlery row reusing item_cart. The modifiers, regular price and counter are hidden. The promo
 * price view shows getPrice(0.0) wrapped in the currency passed to the factory, not a currency
 * taken from the model.
 */
fun createCutleryItemRenderer(
    context: Context,
    appThemeHelper: AppThemeHelper,
    currency: Pair<String, String?>
) =
    ViewRenderer<CutleryCartItemModel, ViewFinder>(R.layout.item_cart, CutleryCartItemModel::class.java) { model, finder, _ ->

        val textTitle = finder.find<TextView>(R.id.text_item_title)

        // Builds the title from the model count and the cutlery label, using the primary and main
        // text colours.
        textTitle.createCartItemTitle(
            context,
            model.count,
            context.getString(R.string.cart_cutlery),
            appThemeHelper.primaryColor, appThemeHelper.mainTextColor, false
        )

        val textMods = finder.find<TextView>(R.id.text_item_modifiers)
        textMods.visibility = View.GONE

        val itemPrice = finder.find<TextView>(R.id.text_item_promo_price)
        var textPrice = finder.find<TextView>(R.id.text_item_price)

        val textPromoPrice = context.getString(
            R.string.general_currency,
            currency.first,
            getPrice(0.0),
            currency.second
        )

        textPrice.visibility = View.GONE
        itemPrice.text = textPromoPrice

        val counter = finder.find<DotsVerticalCounter>(R.id.counter)
        counter.visibility = View.GONE

        val containerLayout = finder.find<LinearLayout>(R.id.container)
        containerLayout.setRoundedCorners(appThemeHelper.blockColor)
    }

/**
 * Free-delivery hint. The text is free_delivery only when calculatedPrice is exactly 0.0.
 * Otherwise the remaining amount is formatted to two decimals in the default locale and followed
 * by currency.second; for example, 12.5 becomes "12.50".
 */
fun createDeliveryHintRenderer(context: Context, appThemeHelper: AppThemeHelper) =
    ViewRenderer<MinDeliveryHintModel, ViewFinder>(R.layout.item_cart_delivery_hint, MinDeliveryHintModel::class.java) { model, finder, _ ->
        val layout = finder.find<ConstraintLayout>(R.id.container)
        layout.setRoundedCorners(appThemeHelper.blockColor)

        // getDrawable can return null, in which case the tint is skipped and the icon receives
        // null.
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_free_delivery)
        drawable?.setTint(appThemeHelper.mainTextColor)
        val icon = finder.find<ImageView>(R.id.free_delivery_icon)
        icon.setImageDrawable(drawable)

        val idResLocale = LanguageHelper.setResources(context)

        val textLeftToFreeDeliver =
            if (model.calculatedPrice == 0.0) idResLocale.getString(R.string.free_delivery) else
                idResLocale.getString(
                    R.string.left_to_free_delivery,
                    String.format("%.2f", model.calculatedPrice), model.currency.second
                )

        finder.setText(R.id.text_hint, textLeftToFreeDeliver)

        // Progress bar: the container's constraints are cloned, the percent width of
        // hint_progress_view is changed, and the result is applied back. For example, totalPrice
        // 300 and minPrice 500 give 60, so the width is 0.6. Any value of 100 or more is capped at
        // .999.
        val mainContainer = finder.find<ConstraintLayout>(R.id.hint_progress_container)
        val constraintSet = ConstraintSet()
        constraintSet.clone(mainContainer)

        val percentage = ((model.totalPrice * 100) / model.minPrice)
        if (percentage >= 100.0) {
            constraintSet.constrainPercentWidth(R.id.hint_progress_view, .999f)
        } else {
            constraintSet.constrainPercentWidth(R.id.hint_progress_view, (percentage / 100).toFloat())
        }
        constraintSet.applyTo(mainContainer)
    }

/**
 * Minimum-amount promotion hint, sharing the delivery hint layout. A tap passes a PromotionModel
 * built from model.promotion. The progress bar uses the same percentage rule as the delivery hint.
 */
fun createMinAmountHintRenderer(
    context: Context,
    appThemeHelper: AppThemeHelper,
    onClick: (PromotionModel) -> Unit,
) =
    ViewRenderer<MinAmountHintModel, ViewFinder>(R.layout.item_cart_delivery_hint, MinAmountHintModel::class.java) { model, finder, _ ->
        val layout = finder.find<ConstraintLayout>(R.id.container)
        layout.setRoundedCorners(appThemeHelper.blockColor)

        layout.setOnClickListener {
            onClick(PromotionModel(model.promotion))
        }

        var drawable = ContextCompat.getDrawable(context, R.drawable.ic_cart_promo)
        // The icon depends on promotion.type: 1 uses ic_cart_promo, 3 uses ic_gift, and any other
        // value uses ic_free_delivery. The drawable loaded on the line above is always replaced
        // here.
        drawable = when (model.promotion.type) {
            1 -> ContextCompat.getDrawable(context, R.drawable.ic_cart_promo)
            3 -> ContextCompat.getDrawable(context, R.drawable.ic_gift)
            else -> ContextCompat.getDrawable(context, R.drawable.ic_free_delivery)
        }
        drawable?.setTint(appThemeHelper.mainTextColor)
        val icon = finder.find<ImageView>(R.id.free_delivery_icon)
        icon.setImageDrawable(drawable)

        val idResLocale = LanguageHelper.setResources(context)

        val message = idResLocale.getString(R.string.left_to_apply_discount)
        val currency = idResLocale.getString(
            R.string.general_currency,
            model.currency.first,
            getPrice(model.calculatedPrice),
            model.currency.second
        )
        // "YY" is replaced before "XX", so a promotion title that itself contains "YY" is left
        // intact.
        val promoWithDiscount = message.replace("YY", currency).replace("XX", model.promotion.title)

        val spannable = SpannableString(promoWithDiscount)
        // The accent span starts where the title appears wrapped in “ and ” and covers the title
        // length plus 2 for the two quote marks. For example, “Sale” found at index 10 gives a
        // span from 10 to 16.
        spannable.setSpan(ForegroundColorSpan(appThemeHelper.accentColor), promoWithDiscount.indexOf("“" + model.promotion.title + "”"), promoWithDiscount.indexOf("“" + model.promotion.title + "”") + model.promotion.title.length + 2, SPAN_EXCLUSIVE_EXCLUSIVE)
        // The text is set with the SPANNABLE buffer type so the colour span is kept.
        finder.find<DotsTextView>(R.id.text_hint).setText(spannable, TextView.BufferType.SPANNABLE)

        val mainContainer = finder.find<ConstraintLayout>(R.id.hint_progress_container)
        val constraintSet = ConstraintSet()
        constraintSet.clone(mainContainer)

        val percentage = ((model.totalPrice * 100) / model.minPrice)
        if (percentage >= 100.0) {
            constraintSet.constrainPercentWidth(R.id.hint_progress_view, .999f)
        } else {
            constraintSet.constrainPercentWidth(R.id.hint_progress_view, (percentage / 100).toFloat())
        }
        constraintSet.applyTo(mainContainer)
    }

/**
 * Applied promotion row. A tap passes a PromotionModel built from model.promotion. Status 0 gets
 * the accent icon background and main text colour; any other status gets light grey and grey text.
 */
fun createCartPromotionRenderer(
    context: Context,
    appThemeHelper: AppThemeHelper,
    onClick: (PromotionModel) -> Unit
) =
    ViewRenderer<CartItemPromotionModel, ViewFinder>(R.layout.item_cart_promortion_item, CartItemPromotionModel::class.java) { model, finder, _ ->
        val layout = finder.find<ConstraintLayout>(R.id.container)
        layout.setRoundedCorners(appThemeHelper.blockColor)

        layout.setOnClickListener {
            onClick(PromotionModel(model.promotion))
        }

        val promoIconLayout = finder.find<RelativeLayout>(R.id.promotion_icon_view)
        promoIconLayout.setRoundedCorners(
            if (model.status == 0)
                appThemeHelper.accentColor else appThemeHelper.lightGreyColor,
            radius = 12)

        finder.find<DotsTextView>(R.id.text_promotion).setTextColor(
            if (model.status == 0)
                appThemeHelper.mainTextColor else appThemeHelper.greyTextColor)

        // All three icons are tinted white. Padding is set in pixels in every branch, so a
        // recycled icon never keeps another branch's padding. Type 1 uses ic_sale with no padding;
        // type 3 uses ic_gift with 8 px. Both show the promotion title.
        when (model.promotion.type) {
            1 -> {
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_sale)
                drawable?.setTint(ContextCompat.getColor(context, R.color.white))
                val icon = finder.find<ImageView>(R.id.promotion_icon)
                icon.setImageDrawable(drawable)
                icon.setPadding(0, 0, 0, 0)
                finder.setText(R.id.text_promotion, model.promotion.title)
            }

            3 -> {
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_gift)
                drawable?.setTint(ContextCompat.getColor(context, R.color.white))
                val icon = finder.find<ImageView>(R.id.promotion_icon)
                icon.setImageDrawable(drawable)
                icon.setPadding(8, 8, 8, 8)
                finder.setText(R.id.text_promotion, model.promotion.title)
            }

            else -> {
                // Any other type shows ic_free_delivery_hint with 8 px padding. It displays the
                // localized free_delivery text instead of the promotion title.
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_free_delivery_hint)
                drawable?.setTint(ContextCompat.getColor(context, R.color.white))
                val icon = finder.find<ImageView>(R.id.promotion_icon)
                icon.setImageDrawable(drawable)
                icon.setPadding(8, 8, 8, 8)
                val idResLocale = LanguageHelper.setResources(context)
                finder.setText(R.id.text_promotion, idResLocale.getText(R.string.free_delivery))
            }
        }

    }
