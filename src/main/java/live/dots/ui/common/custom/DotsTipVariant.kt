/*
 * Shows one selectable chip. The tip layout is inflated into this view, and the two state setters
 * change the chip's fill, outline and text color from AppThemeHelper in the same call that sets
 * the view's selected flag, so the flag and the look never drift apart. Callers read isSelected to
 * learn the state, and nothing here toggles it on a tap.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.LayoutTipVariantBinding
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.AppThemeHelper

/**
 * One tip value of the checkout tips grid: filled with the primary colour while selected, an
 * outlined block otherwise. It starts unselected.
 */
@AndroidEntryPoint
class DotsTipVariant @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsTipVariant(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    /**
     * Declared above init, so the layout is inflated and attached to this view before init reaches
     * binding.root.
     */
    private val binding = LayoutTipVariantBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The chip fills the variant, which fills its grid cell (item_tip_variant), so every cell
        // of a row is drawn the same width.
        binding.root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setUnselectedVariant()
    }

    fun setText(text: String) {
        binding.textTipVariant.text = text
    }

    fun setSelectedVariant() {
        isSelected = true
        binding.root.setRoundedCorners(appThemeHelper.primaryColor, radius = CORNER_RADIUS_DP)
        binding.textTipVariant.setTextColor(appThemeHelper.elementTextColor)
    }

    fun setUnselectedVariant() {
        isSelected = false
        // A 1-wide stroke in the stroke color around the block color gives the outlined look,
        // while the selected state passes only a fill.
        binding.root.setRoundedCorners(
            appThemeHelper.blockColor,
            appThemeHelper.strokeColor,
            1f,
            CORNER_RADIUS_DP
        )
        binding.textTipVariant.setTextColor(appThemeHelper.mainTextColor)
    }

    private companion object {
        const val CORNER_RADIUS_DP = 12
    }
}
