/*
 * Inflates the row layout into itself and colors it once at construction: the whole view's
 * background takes the block color and the label takes the main text color. It adds no behavior of
 * its own beyond these colors.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.databinding.SocialMediaButtonBinding
import live.dots.utils.helpers.AppThemeHelper

/**
 * One messenger row of the support screen (icon and name) in the theme's colours.
 */
@AndroidEntryPoint
class DotsSocialMediaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsSocialMediaButton(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    private val binding = SocialMediaButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The background is set on the outer view, so it covers the whole row behind the inflated
        // content.
        setBackgroundColor(appThemeHelper.blockColor)
        binding.buttonText.setTextColor(appThemeHelper.mainTextColor)
    }
}
