/*
 * Builds the chip once, at construction, from its own inflated layout. The container gets rounded
 * corners filled with a color that colorWith derives from the injected primary color, and the
 * label takes the primary color unchanged. Nothing repaints it afterwards, so the colors it gets
 * at construction are the ones it keeps for its whole life.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.DetailsButtonBinding
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.AppThemeHelper

/**
 * A small action chip of an active order card (details, pay online, courier on the map…): primary
 * text on a light tint of the primary color, with rounded corners.
 */
@AndroidEntryPoint
class DotsDetailsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsDetailsButton(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private val binding = DetailsButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.layoutDetailsButton.setRoundedCorners(
            appThemeHelper.colorWith(appThemeHelper.primaryColor),
            radius = CORNER_RADIUS_DP
        )
        binding.textDetailsButton.setTextColor(appThemeHelper.primaryColor)
    }

    private companion object {
        const val CORNER_RADIUS_DP = 10
    }
}
