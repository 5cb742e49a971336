/*
 * init paints the container, divider and border from the theme helper, and wires a tap to run the
 * callback and vibrate. The three style setters only overwrite colors or visibility, so they can
 * follow construction in any order. Nothing restores the defaults.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.ConfirmButtonBinding
import live.dots.utils.helpers.AppThemeHelper
import live.dots.utils.vibrate

/**
 * A wide button drawn as an outline, on the confirm button's layout (a block under a thin line).
 * By default it is a block-colored button with a primary border and primary text; over a picture
 * (the stories popup) it goes transparent with [setTransparentBackground], [setButtonBorder] and
 * [hideDivider]. The text takes the border's color.
 */
@AndroidEntryPoint
class DotsBorderedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsBorderedButton(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    /**
     * Shares ConfirmButtonBinding with DotsConfirmButton, so the container, divider and button ids
     * match.
     */
    private val binding = ConfirmButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private var onClick: (() -> Unit)? = null

    /**
     * Reads back the shown text, empty instead of null.
     */
    var text: String
        get() = binding.btnConfirm.text?.toString().orEmpty()
        set(value) {
            binding.btnConfirm.text = value
        }

    init {
        binding.buttonContainer.setBackgroundColor(appThemeHelper.blockColor)
        binding.decorationLine.setBackgroundColor(appThemeHelper.strokeColor)
        // Stroke width in pixels is one dp rounded down, and at least 1. For example, density 2.75
        // gives 2 px and 0.75 gives 1.
        binding.btnConfirm.strokeWidth = resources.displayMetrics.density.toInt().coerceAtLeast(1)
        // The fill equals the container's block color, so only the outline and text stand out.
        setButtonBorder(appThemeHelper.blockColor, appThemeHelper.primaryColor)

        // Taps are not gated on any state here. The vibration runs after the callback, even when
        // no callback is set.
        binding.btnConfirm.setOnClickListener {
            onClick?.invoke()
            vibrate(context)
        }
    }

    fun setOnClick(onClick: () -> Unit) {
        this.onClick = onClick
    }

    fun setTransparentBackground() {
        binding.buttonContainer.setBackgroundColor(Color.TRANSPARENT)
    }

    fun setButtonBorder(@ColorInt solidColor: Int, @ColorInt strokeColor: Int) {
        binding.btnConfirm.backgroundTintList = ColorStateList.valueOf(solidColor)
        binding.btnConfirm.strokeColor = ColorStateList.valueOf(strokeColor)
        // The label takes the stroke color, so it stays readable on a transparent button.
        binding.btnConfirm.setTextColor(strokeColor)
    }

    fun hideDivider() {
        binding.decorationLine.visibility = View.GONE
    }
}
