/*
 * Animates a view's layout width in a straight line from its width at construction to the target,
 * and can redraw a rounded background on every frame. The framework calls applyTransformation with
 * the interpolated time. Each call writes layoutParams.width and then requests layout, because a
 * Transformation can only change a view's matrix and alpha, not its size.
 */
package live.dots.utils.animations

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import com.google.android.material.button.MaterialButton
import live.dots.utils.extensions.DEFAULT_CORNER_RADIUS_DP
import live.dots.utils.extensions.applyRoundedBackground
import live.dots.utils.extensions.dpToPx
import live.dots.utils.helpers.AppThemeHelper

/**
 * Changes a view's width from its width at creation to [height], so a wide button shrinks into a
 * square (a circle with [roundCorners]) that leaves room for a progress spinner. With
 * [roundCorners] the corners grow from the button's radius to half of [height] on the way, in the
 * theme's primary color. The width stays at [height] after the end; the caller restores it.
 */
class ResizeWidthAnimation(
    private val view: View,
    private val height: Int,
    private val roundCorners: Boolean,
    private val appThemeHelper: AppThemeHelper
) : Animation() {

    /**
     * Read once, when the animation is built, so the view must already be laid out. A view that
     * has not been measured yet has width 0, and the animation would then grow it from 0.
     */
    private val startWidth = view.width

    private val startRadius = if (view is MaterialButton) {
        view.cornerRadius.toFloat()
    } else {
        view.dpToPx(DEFAULT_CORNER_RADIUS_DP.toFloat())
    }

    private val endRadius = height / 2f

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Example: with startWidth 600 and height 120, halfway (0.5) gives 600 + (-480 * 0.5) =
        // 360. toInt truncates toward zero.
        view.layoutParams.width = startWidth + ((height - startWidth) * interpolatedTime).toInt()

        if (roundCorners) {
            val radius = startRadius + (endRadius - startRadius) * interpolatedTime
            view.applyRoundedBackground(
                appThemeHelper.primaryColor,
                null,
                0f,
                floatArrayOf(radius, radius, radius, radius)
            )
        }

        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
