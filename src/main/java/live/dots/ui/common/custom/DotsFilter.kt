/*
 * Draws the chip in one of two looks. Each look sets the view's own isSelected flag together with
 * the background and text colors, so isSelected tells which look is shown as long as callers use
 * setSelectedFilter and setUnselectedFilter. init draws the unselected look, and setMainFilter
 * only picks between the two. Title and subtext are independent of the selection state: neither
 * look changes their text or the subtext's visibility.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.LayoutFilterBinding
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.AppThemeHelper

/**
 * A filter chip: a title and an optional subtext (a discount, say), filled with the primary colour
 * while selected and drawn as an outlined block otherwise. It starts unselected.
 */
@AndroidEntryPoint
class DotsFilter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsFilter(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private val binding = LayoutFilterBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The chip's title. Callers use both `text = …` and `setText(…)`, so the setter has its own JVM
     * name and [setText] stands beside it.
     */
    var text: String
        get() = binding.textFilter.text.toString()
        @JvmName("setFilterText")
        set(value) {
            binding.textFilter.text = value
        }

    init {
        setUnselectedFilter()
    }

    fun setText(text: String) {
        this.text = text
    }

    /**
     * Null or empty hides the subtext line; anything else shows it under the title.
     */
    fun setSubtext(subtext: String?) {
        binding.subtextFilter.text = subtext
        // The text is stored even when the line is hidden. For example, null leaves the line GONE
        // with no text, and "−10%" shows it.
        binding.subtextFilter.visibility = if (subtext.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setSelectedFilter() {
        isSelected = true
        // Selected look: a primary fill with no border, and both title and subtext in the element
        // text color.
        binding.filterView.setRoundedCorners(appThemeHelper.primaryColor, radius = CORNER_RADIUS_DP)
        binding.textFilter.setTextColor(appThemeHelper.elementTextColor)
        binding.subtextFilter.setTextColor(appThemeHelper.elementTextColor)
    }

    fun setUnselectedFilter() {
        isSelected = false
        // Unselected look: a block-colored fill inside a stroke-colored border of width 1f, with
        // the title in the main text color and the subtext in the accent color.
        binding.filterView.setRoundedCorners(
            appThemeHelper.blockColor,
            appThemeHelper.strokeColor,
            1f,
            CORNER_RADIUS_DP
        )
        binding.textFilter.setTextColor(appThemeHelper.mainTextColor)
        binding.subtextFilter.setTextColor(appThemeHelper.accentColor)
    }

    /**
     * The main filter chip of the company list is highlighted while any of its filters applies.
     */
    fun setMainFilter(isEnabled: Boolean) {
        // Passing true twice simply redraws the selected look; no state other than isSelected and
        // the colors is kept.
        if (isEnabled) setSelectedFilter() else setUnselectedFilter()
    }

    private companion object {
        const val CORNER_RADIUS_DP = 12
    }
}
