/*
 * Keeps three pieces of state beside its views: the click callback, the enabled color and
 * isAnimating. paintButton turns the color into a two-state tint, so enabling and disabling switch
 * colors through the view's own state. animateButton flips isAnimating and moves between the
 * shrink animation and the restored layout, and the click listener reads both flags at tap time.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import androidx.annotation.ColorInt
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.R
import live.dots.databinding.ConfirmButtonBinding
import live.dots.utils.animations.ResizeWidthAnimation
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.vibrate

/**
 * The wide confirm button at the bottom of a screen, on a block under a thin line. A tap runs the
 * [setOnClick] callback and vibrates, but only while the button is enabled and not animating, so a
 * greyed-out button or one waiting for an answer cannot send twice. [animateButton] shrinks the
 * button into a circle with a spinner; calling it with false gives back the full button.
 */
@AndroidEntryPoint
class DotsConfirmButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsConfirmButton(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    /**
     * Same layout as DotsBorderedButton, plus the spinner that animateButton shows.
     */
    private val binding = ConfirmButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private var onClick: (() -> Unit)? = null

    /**
     * Read from the injected helper in a property initializer, so injection must already have run
     * when the constructor body starts. setButtonColor replaces it later.
     */
    @ColorInt
    private var buttonColor = appThemeHelper.primaryColor

    /**
     * Taken from the freshly inflated button, so animateButton(false) can restore the layout's
     * radius after the circle.
     */
    private val initialCornerRadius = binding.btnConfirm.cornerRadius

    /**
     * True from animateButton(true) until animateButton(false). Taps are ignored meanwhile.
     */
    private var isAnimating = false

    /**
     * For a property named isButtonEnabled, Kotlin names the setter setButtonEnabled, which would
     * clash with the function below. The same holds for text and setText, hence both renames.
     */
    @set:JvmName("setIsButtonEnabled")
    var isButtonEnabled: Boolean
        get() = binding.btnConfirm.isEnabled
        set(value) {
            binding.btnConfirm.isEnabled = value
        }

    @set:JvmName("setButtonText")
    var text: String
        get() = binding.btnConfirm.text?.toString().orEmpty()
        set(value) {
            binding.btnConfirm.text = value
        }

    init {
        binding.buttonContainer.setBackgroundColor(appThemeHelper.blockColor)
        binding.decorationLine.setBackgroundColor(appThemeHelper.strokeColor)
        // Text and spinner share the element text color on every fill color.
        binding.btnConfirm.setTextColor(appThemeHelper.elementTextColor)
        binding.circularProgressBar.indeterminateTintList =
            ColorStateList.valueOf(appThemeHelper.elementTextColor)
        paintButton()

        binding.btnConfirm.setOnClickListener {
            if (!isButtonEnabled || isAnimating) return@setOnClickListener
            onClick?.invoke()
            vibrate(context)
        }
    }

    fun setOnClick(onClick: () -> Unit) {
        this.onClick = onClick
    }

    fun setButtonEnabled(enabled: Boolean) {
        isButtonEnabled = enabled
    }

    fun setText(text: String) {
        this.text = text
    }

    /**
     * The color of the enabled button (red for a cancel); a disabled button stays light grey.
     */
    fun setButtonColor(@ColorInt color: Int) {
        // Repaints at once, so the new color applies to the current state.
        buttonColor = color
        paintButton()
    }

    fun animateButton(animate: Boolean) {
        val button = binding.btnConfirm
        // A repeated value does nothing, so a second true does not restart the shrink and a false
        // when idle leaves the layout alone.
        if (animate == isAnimating) return
        isAnimating = animate
        if (animate) {
            // The text is only made transparent, so the button keeps its height and its text.
            button.setTextColor(Color.TRANSPARENT)
            // Half the height rounds each end fully. For a 48 px button the radius is 24, so it
            // turns round once the animation brings its width down to the height it is given.
            button.cornerRadius = button.height / 2
            val animation = ResizeWidthAnimation(button, button.height, false, appThemeHelper)
            // Milliseconds, read from an integer resource.
            animation.duration = resources.getInteger(R.integer.integer_CartButtonTransitionAnimationDuration).toLong()
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit

                override fun onAnimationRepeat(animation: Animation) = Unit

                override fun onAnimationEnd(animation: Animation) {
                    // clearAnimation in the release branch can still end this animation. The flag
                    // check keeps the spinner hidden when a false call already arrived.
                    if (isAnimating) binding.circularProgressBar.visibility = View.VISIBLE
                }
            })
            button.startAnimation(animation)
        } else {
            // Stops a shrink still running before the layout is restored.
            button.clearAnimation()
            binding.circularProgressBar.visibility = View.INVISIBLE
            // 0 is the layout's own width: stretched between the constraints.
            button.layoutParams.width = 0
            // Width, radius and text color are all reset, undoing each step of the shrink.
            button.cornerRadius = initialCornerRadius
            button.setTextColor(appThemeHelper.elementTextColor)
            // Needed because the width was changed on the layout params directly.
            button.requestLayout()
        }
    }

    private fun paintButton() {
        // The disabled row comes first, and a ColorStateList uses the first matching row. So a
        // disabled button takes light grey and an enabled one takes buttonColor.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        )
        val colors = intArrayOf(appThemeHelper.lightGreyColor, buttonColor)
        binding.btnConfirm.backgroundTintList = ColorStateList(states, colors)
    }
}
