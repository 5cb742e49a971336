/*
 * Shapes itself as a rounded block in the theme's block colour during construction, drawing the
 * colour from the injected AppThemeHelper.
 */
package live.dots.ui.common.skeleton

import android.content.Context
import android.util.AttributeSet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.utils.extensions.setRoundedCorners
import live.dots.utils.helpers.AppThemeHelper

/**
 * Loading placeholder of a filter chip, shaped like DotsFilter.
 */
@AndroidEntryPoint
class DarkFilterSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DarkFilterSkeleton(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    /**
     * Radius 12 is passed in place of the helper's default, the same value as the light variant.
     */
    init {
        setRoundedCorners(appThemeHelper.blockColor, radius = 12)
    }
}
