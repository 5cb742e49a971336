/*
 * Applies the theme to the tab layout once at construction. The colors are set on the layout
 * itself, not on each tab, so tabs added later pick them up as well.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.util.AttributeSet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.utils.helpers.AppThemeHelper

/**
 * Material tabs in the app theme: grey titles, the selected one in the main text color over a
 * primary indicator, on the page background.
 */
@AndroidEntryPoint
class DotsTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsTabLayout(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    init {
        setBackgroundColor(appThemeHelper.backgroundColor)
        // The first color is for unselected tabs and the second for the selected one.
        setTabTextColors(appThemeHelper.greyTextColor, appThemeHelper.mainTextColor)
        setSelectedTabIndicatorColor(appThemeHelper.primaryColor)
    }
}
