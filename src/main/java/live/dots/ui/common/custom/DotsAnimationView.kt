/*
 * Loops every animation from init on. Each animation loaded from a raw resource is recolored and
 * started once the theme helper is injected. The other setAnimation overloads are not overridden,
 * so animations set through them are neither recolored nor started here.
 */
package live.dots.ui.common.custom

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieDrawable
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import live.dots.utils.extensions.setAnimationColor
import live.dots.utils.helpers.AppThemeHelper

/**
 * A Lottie view for the empty and status screens. An animation set with [setAnimation] is painted
 * in the theme's animation color (black on light, white on dark) and plays in a loop, so an empty
 * screen never shows a blank first frame.
 */
@AndroidEntryPoint
class DotsAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_DotsAnimationView(context, attrs) {

    @Inject
    lateinit var appThemeHelper: AppThemeHelper

    init {
        // Set on the view before any composition exists, so later animations loop as well.
        repeatCount = LottieDrawable.INFINITE
    }

    override fun setAnimation(@RawRes rawRes: Int) {
        super.setAnimation(rawRes)
        // The Lottie constructor may load a raw resource from the layout before injection; such
        // an animation keeps its own colors.
        if (!::appThemeHelper.isInitialized) return
        // Color callbacks belong to one composition, so they are added again for each animation;
        // both wait for the composition when it is still loading.
        setAnimationColor(appThemeHelper.animationColor)
        // Starts playback whatever the layout's autoplay setting is.
        playAnimation()
    }
}
