/*
 * A custom cart button that shows a title and a price, shrinks into a progress indicator while
 * busy, and later restores its saved width. The constructor inflates the layout, applies theme
 * colours and registers a one-shot layout listener that records btnCart's width.
 * animateButton(true) hides the texts and runs a resize animation that reveals the progress bar.
 * animateButton(false) restores the texts and the recorded width. The setPrices overloads format
 * amounts with a cached currency pair, which is re-read from CurrencyHelper while both parts are
 * empty.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.R
import live.dots.databinding.CartButtonBinding
import live.dots.utils.animations.ResizeWidthAnimation
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.getPrice
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.vibrate

/**
 * A cart button showing a title and a price, optionally a struck-through price
 * next to a promo price.
 *
 * The initial width of btnCart is saved once at layout time. [animateButton] shrinks
 * the button and shows a progress bar; calling it with false restores the saved width.
 */
@AndroidEntryPoint
class DotsPriceButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsPriceButton(context, attrs) {

    /**
     * Width of btnCart captured by the first layout pass with a positive width; stays 0 until
     * then.
     */
    private var buttonInitialWidth = 0

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    @Inject
    lateinit var currencyHelper: CurrencyHelper

    /**
     * Mirrors the last argument passed to animateButton; nothing resets it when the resize
     * animation finishes.
     */
    var isAnimating = false

    /**
     * Passed as the first and third format arguments of R.string.general_currency, on either side
     * of the formatted amount.
     */
    private lateinit var currency: Pair<String, String>

    /**
     * This is the initial layout listener. It is fired when the view is ready
     * and saves the initial width of the button.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    private lateinit var binding: CartButtonBinding

    /**
     * The injected helpers are read here, so this block relies on injection already done by the
     * Hilt_DotsPriceButton superclass constructor.
     */
    init {
        val inflater = LayoutInflater.from(context)
        binding = CartButtonBinding.inflate(inflater, this, true)

        binding.buttonContainer.setBackgroundColor(appThemeHelper.blockColor)

        binding.decorationLine.setBackgroundColor(appThemeHelper.strokeColor)

        // Set the button background color selector
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        )

        // Paired by index with states: lightGreyColor when disabled, primaryColor when enabled.
        // The first matching row wins, so the negated state must stay first.
        val colors = intArrayOf(
            appThemeHelper.lightGreyColor,
            appThemeHelper.primaryColor
        )
        val myList = ColorStateList(states, colors)
        binding.btnCart.backgroundTintList = myList

        // Set colors
        binding.textCart.setTextColor(appThemeHelper.elementTextColor)
        binding.textPrice.setTextColor(appThemeHelper.elementTextColor)
        binding.textPromoPrice.setTextColor(appThemeHelper.elementTextColor)

        // The handler is looked up at tap time, so assigning onClick after construction still
        // takes effect; the vibration runs even when onClick is null.
        binding.btnCart.setOnClickListener {
            onClick?.invoke()
            vibrate(context)
        }

        currency = currencyHelper.currencyPair

        // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the button is measured without
        // size limits.
        binding.btnCart.measure(0, 0)

        // Global layout callbacks can arrive before btnCart has a size. The width is saved only
        // once it is positive, and the listener then removes itself so later shrinking cannot
        // overwrite it.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (binding.btnCart.width > 0)
                setButtonInitialWidth(binding.btnCart.width)
        }
        binding.buttonContainer.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Scales by 1% around the centre over 300 ms after a 400 ms delay. With zoomOutAnimation's 700
     * ms offset (400 + 300), the two play one after the other when started together.
     */
    private fun zoomInAnimation(): Animation {
        val anim: Animation = ScaleAnimation(
            1.0f, 1.01f, // Start and end values for the X axis scaling
            1.0f, 1.01f, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.5f // Pivot point of Y scaling
        )
        anim.duration = 300
        anim.startOffset = 400
        anim.interpolator = BounceInterpolator()
        return anim
    }

    private fun zoomOutAnimation(): Animation {
        val anim: Animation = ScaleAnimation(
            1.01f, 1.00f, // Start and end values for the X axis scaling
            1.01f, 1.00f, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.5f // Pivot point of Y scaling
        )
        anim.duration = 300
        anim.startOffset = 700
        anim.interpolator = BounceInterpolator()
        return anim
    }

    /**
     * Passes btnCart's current height along with the button; when the animation ends, the progress
     * bar becomes visible on top of the shrunken button.
     */
    private fun getResizeAnimation(): Animation {
        val animation = ResizeWidthAnimation(binding.btnCart, binding.btnCart.height, true, appThemeHelper)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(arg0: Animation) {
            }

            override fun onAnimationRepeat(arg0: Animation) {
            }

            override fun onAnimationEnd(arg0: Animation) {
                binding.circularProgressBar.visibility = View.VISIBLE
            }
        })
        // Duration comes from an integer resource and is converted to Long, as Animation requires.
        animation.duration = this.resources.getInteger(R.integer.integer_CartButtonTransitionAnimationDuration).toLong()
        return animation
    }

    private fun setButtonInitialWidth(value: Int) {
        buttonInitialWidth = value
        removeGlobalLayoutListener()
    }

    private fun removeGlobalLayoutListener() = binding.buttonContainer.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)

    /**
     * Calling this with false before any layout has recorded a width sets btnCart's width to 0.
     */
    fun animateButton(animate: Boolean) {
        isAnimating = animate
        if (animate) {
            binding.textCart.visibility = View.INVISIBLE
            binding.textPrice.visibility = View.INVISIBLE
            binding.textPromoPrice.visibility = View.INVISIBLE
            binding.btnCart.startAnimation(getResizeAnimation())
        } else {
            binding.textCart.visibility = View.VISIBLE
            binding.textPrice.visibility = View.VISIBLE
            binding.textPromoPrice.visibility = View.VISIBLE
            binding.circularProgressBar.visibility = View.INVISIBLE
            binding.circularProgressBar.isIndeterminate = false
            // The listener is detached before clearAnimation so that ending a running resize
            // animation cannot fire onAnimationEnd and re-show the progress bar after it was
            // hidden above.
            binding.btnCart.animation?.setAnimationListener(null)
            binding.btnCart.clearAnimation()
            // Writing layoutParams alone does not resize the view; the requestLayout below applies
            // it.
            binding.btnCart.layoutParams.width = buttonInitialWidth
            binding.btnCart.setRoundedCorners(appThemeHelper.primaryColor)
            binding.btnCart.requestLayout()
        }
    }

    /**
     * What a tap runs; null (the default) makes a tap only vibrate. Callers assign it or call
     * [setOnClick], so its setter has another JVM name.
     */
    @set:JvmName("setOnClickHandler")
    var onClick: (() -> Unit)? = null

    /**
     * Equivalent to assigning onClick; the previous handler is replaced.
     */
    fun setOnClick(listener: () -> Unit) {
        onClick = listener
    }

    fun setButtonTitle(text: String) {
        binding.textCart.text = text
    }

    fun setButtonEnabled(enabled: Boolean) {
        binding.btnCart.isEnabled = enabled
    }

    /**
     * With a promo price, textPrice shows the regular price struck through beside the promo text.
     * Without one, the promo view is removed from layout.
     */
    fun setPrices(promoPrice: Double?, price: Double) {
        checkIfCurrencyIsEmpty()
        val priceText = context.getString(
            R.string.general_currency,
            currency.first,
            price.getPrice(),
            currency.second
        )
        if (promoPrice != null) {
            val promoPriceText = context.getString(
                R.string.general_currency,
                currency.first,
                promoPrice.getPrice(),
                currency.second
            )
            binding.textPromoPrice.text = promoPriceText
            binding.textPromoPrice.visibility = View.VISIBLE
            binding.textPrice.paintFlags = binding.textPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.textPromoPrice.visibility = View.GONE
            // Copies the promo view's flags, to which this class never adds STRIKE_THRU_TEXT_FLAG,
            // so any strike-through left from an earlier promo call is dropped.
            binding.textPrice.paintFlags = binding.textPromoPrice.paintFlags
        }
        binding.textPrice.text = priceText
    }

    /**
     * Same as setPrices(null, price): single price, no strike-through, promo view gone.
     */
    fun setPrices(price: Double) {
        checkIfCurrencyIsEmpty()
        val priceText = context.getString(
            R.string.general_currency,
            currency.first,
            price.getPrice(),
            currency.second
        )
        binding.textPrice.text = priceText
        binding.textPrice.paintFlags = binding.textPromoPrice.paintFlags
        binding.textPromoPrice.visibility = View.GONE
    }

    /**
     * Only textPrice changes; the promo view's visibility and textPrice's strike-through flag stay
     * as the last setPrices call left them.
     */
    fun setCustomText(customText: String) {
        binding.textPrice.text = customText
    }

    /**
     * Leaves textPromoPrice and the paint flags untouched.
     */
    fun clearPrices() {
        binding.textPrice.text = null
    }

    /**
     * The cached pair is refreshed only when prefix and suffix are both empty. A pair with just
     * one empty side is kept.
     */
    private fun checkIfCurrencyIsEmpty() {
        if (currency.first.isEmpty() && currency.second.isEmpty()) {
            currency = currencyHelper.currencyPair
        }
    }

    /**
     * Starts two view-property chains at once. Each chain scales its view up to 1.01 over 150 ms,
     * and its end action then scales textPrice to 0.9 over 150 ms and back to 1.
     */
    fun bounceButton() {
        binding.textPromoPrice
            .animate()
            .scaleX(1.01f)
            .scaleY(1.01f)
            .setDuration(150)
            .setInterpolator(BounceInterpolator())
            .withEndAction {
                binding.textPrice
                    .animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(150)
                    .setInterpolator(BounceInterpolator()).withEndAction {
                        // This final step sets no duration, so it uses the animator's default.
                        binding.textPrice
                            .animate()
                            .scaleX(1f)
                            .scaleY(1f)
                        binding.textPrice.clearAnimation()
                    }
            }
        binding.textPrice
            .animate()
            .scaleX(1.01f)
            .scaleY(1.01f)
            .setDuration(150)
            .setInterpolator(BounceInterpolator())
            .withEndAction {
                binding.textPrice
                    .animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(150)
                    .setInterpolator(BounceInterpolator()).withEndAction {
                        binding.textPrice
                            .animate()
                            .scaleX(1f)
                            .scaleY(1f)
                        binding.textPrice.clearAnimation()
                    }
            }
    }
}
