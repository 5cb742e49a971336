/*
 * Colours itself with the theme's block colour and rounds only its upper corners, once
 * AppThemeHelper is injected by the super constructor.
 */
package live.dots.ui.common.skeleton

import android.content.Context
import android.util.AttributeSet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.utils.extensions.setRoundedTopCorners
import live.dots.utils.helpers.AppThemeHelper

/**
 * Loading placeholder of an image above a block: only its top corners rounded.
 */
@AndroidEntryPoint
class DarkImageSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DarkImageSkeleton(context, attrs) {

    /**
     * Left without an initializer so the injected value survives this class's own initialization.
     */
    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    init {
        setRoundedTopCorners(appThemeHelper.blockColor)
    }
}
