/*
 * Sets the view's background once, from the injected stroke color, when it is built. Nothing here
 * paints it again, so any later color comes only from a caller's own setBackgroundColor call.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.utils.helpers.AppThemeHelper

/**
 * A thin separator line in the theme's stroke color. Callers that mark a field as wrong paint it
 * red and set it back to the stroke color themselves.
 */
@AndroidEntryPoint
class DotsDividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsDividerView(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    init {
        setBackgroundColor(appThemeHelper.strokeColor)
    }
}
