/*
 * Makes itself a fully rounded shape in the theme's block colour at construction, taking the
 * colour from the injected AppThemeHelper.
 */
package live.dots.ui.common.skeleton

import android.content.Context
import android.util.AttributeSet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.utils.extensions.setRoundedCornerRadius
import live.dots.utils.helpers.AppThemeHelper

/**
 * Loading placeholder of the map's centre marker: a circle.
 */
@AndroidEntryPoint
class MarkerSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_MarkerSkeleton(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    /**
     * Follows the super constructor, where inject fills appThemeHelper.
     */
    init {
        setRoundedCornerRadius(appThemeHelper.blockColor)
    }
}
