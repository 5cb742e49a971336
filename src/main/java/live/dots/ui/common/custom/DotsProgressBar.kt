/*
 * A progress bar whose indeterminate spinner is tinted once, at creation, with the primary color
 * from the theme helper that Hilt injects.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.utils.helpers.AppThemeHelper

/**
 * The app's loading spinner, tinted with the theme's primary color.
 */
@AndroidEntryPoint
class DotsProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsProgressBar(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    init {
        // Runs after the generated Hilt base class has injected appThemeHelper.
        indeterminateTintList = ColorStateList.valueOf(appThemeHelper.primaryColor)
    }
}
