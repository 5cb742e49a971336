/*
 * Shows a cart button with a title, a price or a struck-through price beside a promo price, and
 * above it an informer text with a fill bar that grows toward the minimum price for free delivery.
 * init styles the views from the injected theme helper, sends taps on the button and on the fill
 * bar to the same handler, and records the button's laid-out width once. The host calls setPrices,
 * setInformerAndProgress and animateButton as the cart or loading state changes.
 * previousWidthPercent and animationStarted carry the fill fraction from one
 * setInformerAndProgress call to the next, so each fill animates from where the last one stopped.
 */
package live.dots.ui.common.custom

import android.animation.Animator
import android.animation.ValueAnimator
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
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.Pair
import live.dots.R
import live.dots.databinding.CartButtonWithInformerBinding
import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.utils.getPrice
import live.dots.utils.vibrate
import live.dots.utils.animations.ResizeWidthAnimation
import live.dots.utils.extensions.setLeftRoundedCorners
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.helpers.CurrencyHelper
import live.dots.utils.helpers.LanguageHelper

/**
 * The cart button (title, price, optional promo price) with a free-delivery informer above it and
 * a progress bar filling the button towards the minimum delivery price.
 */
@AndroidEntryPoint
class DotsPriceButtonWithInformer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsPriceButtonWithInformer(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this view as soon
     * as the instance is built.
     */
    private var binding: CartButtonWithInformerBinding = CartButtonWithInformerBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Kept in a field so the listener can remove itself once it has read a real width.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * The button's width at its first layout that reports a positive width; animateButton(false)
     * restores this width after the shrink animation.
     */
    private var buttonInitialWidth = 0

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    @Inject
    lateinit var currencyHelper: CurrencyHelper

    /**
     * Prefix and suffix placed around formatted amounts by the general_currency string.
     */
    private lateinit var currency: Pair<String, String>

    /**
     * True between animateButton(true) and animateButton(false); this class only writes it, so it
     * reports the loading state to callers.
     */
    var isAnimating = false

    /**
     * What a tap runs; null (the default) makes a tap only vibrate. Callers assign it or call
     * [setOnClick], so its setter has another JVM name.
     */
    @set:JvmName("setOnClickHandler")
    var onClick: (() -> Unit)? = null

    /**
     * Kotlin callers can also use this to set onClick, because the property's setter is exposed to
     * Java under a different name.
     */
    fun setOnClick(listener: () -> Unit) {
        onClick = listener
    }

    init {
        // appThemeHelper can be read here because the generated Hilt base class injects fields
        // before this init block runs.
        binding.buttonContainer.setBackgroundColor(appThemeHelper.blockColor)
        binding.decorationLine.setBackgroundColor(appThemeHelper.strokeColor)
        // The order matters: a ColorStateList uses the first entry that matches, so the disabled
        // state is listed before the enabled one.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            appThemeHelper.lightGreyColor,
            appThemeHelper.primaryColor,
        )
        val colorStateList = ColorStateList(states, colors)
        binding.btnCart.backgroundTintList = colorStateList

        binding.textCart.setTextColor(appThemeHelper.elementTextColor)
        binding.textPrice.setTextColor(appThemeHelper.elementTextColor)
        binding.textPromoPrice.setTextColor(appThemeHelper.elementTextColor)

        // Both the button and the progress fill run the handler and then vibrate, so a tap on the
        // fill acts like a tap on the button.
        binding.btnCart.setOnClickListener {
            onClick?.invoke()
            vibrate(context)
        }

        binding.buttonProgressLayout.setOnClickListener {
            onClick?.invoke()
            vibrate(context)
        }

        // Read once here; checkIfCurrencyIsEmpty reloads it later if both parts turned out empty.
        currency = currencyHelper.getCurrencyPair()

        binding.btnCart.measure(0, 0)
        // Global layout callbacks fire on every layout pass until the listener is removed; it is
        // removed only after width is positive, so passes that report width 0 are skipped.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (binding.btnCart.width > 0) {
                buttonInitialWidth = binding.btnCart.width
                removeGlobalLayoutListener()
            }
        }
        binding.buttonContainer.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Grows the view by 1% around its center; the 400 ms offset plus the 300 ms duration ends at
     * 700 ms, which is the offset of zoomOutAnimation.
     */
    private fun zoomInAnimation(): Animation {
        return ScaleAnimation(
            1f, 1.01f, // Start and end values for the X axis scaling
            1f, 1.01f, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.5f) // Pivot point of Y scaling
            .apply {
                duration = 300 // 300 ms
                startOffset = 400 // 400 ms wait before starting
                interpolator = BounceInterpolator() // Bounce effect
            }
    }

    private fun zoomOutAnimation(): Animation {
        return ScaleAnimation(
            1.01f, 1f, // Start and end values for the X axis scaling
            1.01f, 1f, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.5f) // Pivot point of Y scaling
            .apply {
                duration = 300 // 300ms duration for zoom out
                startOffset = 700 // 700 ms wait before starting
                interpolator = BounceInterpolator()
            }
    }

    /**
     * Shrinks the button's width with ResizeWidthAnimation, passing its current height, and shows
     * the circular spinner only when the resize ends, so the spinner appears after the shrink.
     */
    private fun getResizeAnimation(): Animation {
        val buttonHeight = binding.btnCart.height
        return ResizeWidthAnimation(
            binding.btnCart,
            buttonHeight,
            true,
            appThemeHelper
        ).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    binding.circularProgressBar.visibility = View.VISIBLE
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
            // The duration comes from an integer resource, so it can be set per resource
            // configuration.
            duration = resources.getInteger(R.integer.integer_CartButtonTransitionAnimationDuration).toLong()
        }
    }

    fun animateButton(animate: Boolean) {
        isAnimating = animate

        // The texts are made INVISIBLE rather than GONE, so they keep their space in the layout
        // while the button shrinks.
        if (animate) {
            binding.textCart.visibility = INVISIBLE
            binding.textPrice.visibility = INVISIBLE
            binding.textPromoPrice.visibility = INVISIBLE
            binding.btnCart.startAnimation(getResizeAnimation())
        } else {
            binding.textCart.visibility = VISIBLE
            binding.textPrice.visibility = VISIBLE
            binding.textPromoPrice.visibility = VISIBLE
            binding.circularProgressBar.visibility = INVISIBLE
            // Leaves the spinner non-indeterminate, which stops its spinning while it is hidden.
            binding.circularProgressBar.isIndeterminate = false

            // Stops the resize animation before the width is reset, so the animation does not act
            // on the restored size.
            binding.btnCart.clearAnimation()

            // Changing layoutParams takes effect only after the requestLayout call below.
            binding.btnCart.layoutParams.width = buttonInitialWidth

            binding.btnCart.setRoundedCorners(appThemeHelper.primaryColor, null, 0f, 10)
            binding.btnCart.requestLayout()
        }
    }

    fun setButtonTitle(text: String) {
        binding.textCart.text = text
    }

    fun setButtonEnabled(enabled: Boolean) {
        binding.btnCart.isEnabled = enabled
    }

    /**
     * When promoPrice is present, the promo amount is shown and the regular price is struck
     * through. For example, promo 90.0 and price 100.0 show the formatted 90 next to a struck-out
     * 100.
     */
    fun setPrices(promoPrice: Double?, price: Double) {
        checkIfCurrencyIsEmpty()
        val priceString = context.getString(R.string.general_currency, currency.first, price.getPrice(), currency.second)

        if (promoPrice != null) {
            val promoPriceString = context.getString(R.string.general_currency, currency.first, promoPrice.getPrice(), currency.second)

            binding.textPromoPrice.text = promoPriceString
            binding.textPromoPrice.visibility = VISIBLE
            binding.textPrice.paintFlags = binding.textPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        binding.textPrice.text = priceString
    }

    /**
     * Shows a single price and hides the promo text. It copies the promo view's paint flags onto
     * the price view, which drops the strike-through as long as the promo view never had that
     * flag.
     */
    fun setPrices(price: Double) {
        checkIfCurrencyIsEmpty()
        val priceString = context.getString(R.string.general_currency, currency.first,
            price.getPrice(), currency.second)
        binding.textPrice.text = priceString

        binding.textPrice.paintFlags = binding.textPromoPrice.paintFlags
        binding.textPromoPrice.visibility = GONE
    }

    private var previousWidthPercent = 0f

    private var animationStarted = false
    /**
     * With a null informer, it fades out the fill and the informer and gives the button its full
     * primary tint. With an informer, it shows both, tints the enabled button with primary at
     * alpha 191 of 255 (about 75%) so the opaque fill stands out over it, and animates the fill
     * width toward the goal.
     */
    fun setInformerAndProgress(informer: MinDeliveryHintModel?) {
        if (informer == null) {
            // The views become GONE only in withEndAction, after the fade to alpha 0 has finished,
            // so the fade stays visible.
            binding.buttonProgressLayout.animate().alpha(0f).withEndAction {
                binding.buttonProgressLayout.visibility = GONE
            }
            binding.informerTextView.animate().alpha(0f).withEndAction {
                binding.informerTextView.visibility = GONE
            }

            val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled)
            )
            val colors = intArrayOf(
                appThemeHelper.lightGreyColor,
                appThemeHelper.primaryColor
            )
            val colorStateList = ColorStateList(
                states,
                colors
            )
            binding.btnCart.setBackgroundTintList(colorStateList)
        } else {
            binding.buttonProgressLayout.animate().alpha(1f)

            binding.informerTextView.animate().alpha(1f)

            val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled)
            )

            val colors = intArrayOf(
                appThemeHelper.lightGreyColor,
                ColorUtils.setAlphaComponent(appThemeHelper.primaryColor, 191)
            )
            val colorStateList = ColorStateList(
                states,
                colors
            )
            binding.btnCart.setBackgroundTintList(colorStateList)
            binding.buttonProgressLayout.setLeftRoundedCorners(appThemeHelper.primaryColor, appThemeHelper.primaryColor, radius = 8)
            binding.buttonProgressLayout.visibility = VISIBLE
            binding.informerTextView.visibility = VISIBLE

            // Strings are read from resources tied to the app's chosen language rather than from
            // the context's own resources.
            val res = LanguageHelper.setResources(context)

            // A calculatedPrice of exactly 0.0 means the goal is reached. Otherwise the remainder
            // is printed with two decimals in the default locale, for example 12.5 becomes
            // "12.50".
            if (informer.calculatedPrice == 0.0) {
                binding.informerTextView.text = res.getString(R.string.free_delivery)

            } else {
                binding.informerTextView.text =
                    res.getString(
                        R.string.left_to_free_delivery,
                        String.format("%.2f", informer.calculatedPrice),
                        informer.currency.second
                    )
            }
            val constraintSet = ConstraintSet().apply {
                clone(binding.layoutCart)
            }
            // Progress toward the minimum price as a percentage, for example total 450 and minimum
            // 500 give 90.0. The value is not capped, so 600 out of 500 gives 120.
            val widthPercent = (informer.totalPrice * 100 / informer.minPrice)
            val animationTo100 = binding.btnCart.width

            if (widthPercent >= 100) {
                binding.buttonProgressLayout.setRoundedCorners(appThemeHelper.primaryColor, appThemeHelper.primaryColor, radius = 8)
                // When the goal is reached, the width is fixed at 0.999 with no animation, and all
                // corners are rounded.
                constraintSet.constrainPercentWidth(R.id.button_progress_layout, 0.999F)
                constraintSet.applyTo(binding.layoutCart)
            } else {
                // From 95% upward the right-hand corners are rounded too, so the nearly full fill
                // matches the button's shape.
                if (widthPercent >= 95) {
                    binding.buttonProgressLayout.setRoundedCorners(appThemeHelper.primaryColor, appThemeHelper.primaryColor, radius = 8)
                }
                // Animates the percent width as a fraction from 0 to 1, starting at the fraction
                // the previous run reached. For example, going from 0.5 to 90% animates from 0.5
                // to 0.9 over 1000 ms.
                val animator = ValueAnimator.ofFloat(previousWidthPercent, widthPercent.div(100).toFloat())
                animator.duration = 1000 // Set the duration of the animation
                animator.addUpdateListener { animation ->
                    animation.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            animationStarted = true
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })

                    // Each frame writes the animated fraction into the cloned ConstraintSet and
                    // applies it, which resizes the fill inside layoutCart.
                    val percentWidth = animation.animatedValue as Float
                    // Use the percentWidth value to adjust your view dimensions accordingly
                    constraintSet.constrainPercentWidth(R.id.button_progress_layout, percentWidth)
                    constraintSet.applyTo(binding.layoutCart)
                    animation.addListener(object : Animator.AnimatorListener {

                        override fun onAnimationStart(animation: Animator) {

                        }

                        // Records the reached fraction as the start for the next call and clears
                        // the flag that gates starting a new animator.
                        override fun onAnimationEnd(animation: Animator) {
                            animationStarted = false
                            previousWidthPercent = (widthPercent / 100).toFloat()
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                }
                animator.interpolator = BounceInterpolator()
                // A new fill animator starts only while animationStarted is false.
                if(!animationStarted)
                    animator.start()
            }
        }
    }

    private fun removeGlobalLayoutListener() {
        binding.buttonContainer.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    fun clearPrices() {
        binding.textPrice.text = null
    }

    /**
     * Reloads the currency only when both prefix and suffix are empty. For example ("", "") is
     * reloaded, while ("$", "") is kept.
     */
    private fun checkIfCurrencyIsEmpty() {
        if (currency.first.isEmpty() && currency.second.isEmpty()) {
            currency = currencyHelper.getCurrencyPair()
        }
    }

    /**
     * Each price text grows to 1.01 in 150 ms, shrinks to 0.9 in 150 ms, then returns to scale 1
     * with the default duration. Each next step starts in the end action of the step before it.
     */
    fun bounceButton() {
        binding.textPromoPrice.animate()
            .scaleX(1.01f)
            .scaleY(1.01f)
            .setDuration(150)
            .setInterpolator(BounceInterpolator())
            .withEndAction {
                binding.textPromoPrice.animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(150)
                    .setInterpolator(BounceInterpolator())
                    .withEndAction {
                        binding.textPromoPrice.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                        binding.textPromoPrice.clearAnimation()
                    }
            }

        binding.textPrice.animate()
            .scaleX(1.01f)
            .scaleY(1.01f)
            .setDuration(150)
            .setInterpolator(BounceInterpolator())
            .withEndAction {
                binding.textPrice.animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(150)
                    .setInterpolator(BounceInterpolator())
                    .withEndAction {
                        binding.textPrice.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                        binding.textPrice.clearAnimation()
                    }
            }
    }
}
