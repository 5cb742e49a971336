/*
 * Each public helper converts its dp sizes to pixels and builds four radii in the order top-left,
 * top-right, bottom-right, bottom-left. It then delegates to applyRoundedBackground, which
 * ResizeWidthAnimation also calls directly with pixel values on every frame. That shared function
 * either restyles a MaterialButton in place or gives the view a new GradientDrawable.
 */
package live.dots.utils.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import com.google.android.material.button.MaterialButton
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Rounded backgrounds for any view: a solid fill, an optional stroke and the corners to round.
 * Sizes are given in dp and converted with the screen density. The view clips its content to the
 * rounded outline, so an image inside keeps the rounded corners.
 */

/**
 * The corner radius used when a caller gives none, in dp.
 */
const val DEFAULT_CORNER_RADIUS_DP = 16

/**
 * A radius far above any view's half height: the shape clamps it, so the ends become half circles.
 */
private const val PILL_RADIUS_DP = 1000

/**
 * Rounds all four corners: fills with [colorFill] and, when [colorStroke] is given and
 * [strokeSize] is above 0, draws a border of that color and width (dp). [radius] is in dp.
 */
fun View.setRoundedCorners(
    @ColorInt colorFill: Int,
    @ColorInt colorStroke: Int? = null,
    strokeSize: Float = 0f,
    radius: Int = DEFAULT_CORNER_RADIUS_DP
) {
    val r = dpToPx(radius.toFloat())
    applyRoundedBackground(colorFill, colorStroke, dpToPx(strokeSize), floatArrayOf(r, r, r, r))
}

/**
 * Rounds only the two top corners, for an image above a block whose bottom corners are rounded.
 */
fun View.setRoundedTopCorners(@ColorInt colorFill: Int, radius: Int = DEFAULT_CORNER_RADIUS_DP) {
    val r = dpToPx(radius.toFloat())
    // Example: radius 16 at density 2 gives 32px for the top corners and 0 for the bottom ones.
    // Because the four values differ, applyRoundedBackground takes its per-corner path.
    applyRoundedBackground(colorFill, null, 0f, floatArrayOf(r, r, 0f, 0f))
}

/**
 * Rounds only the two bottom corners, for a block below an image whose top corners are rounded.
 */
fun View.setRoundedBottomCorners(@ColorInt colorFill: Int, radius: Int = DEFAULT_CORNER_RADIUS_DP) {
    val r = dpToPx(radius.toFloat())
    applyRoundedBackground(colorFill, null, 0f, floatArrayOf(0f, 0f, r, r))
}

/**
 * Rounds only the two left corners, for a bar that fills a rounded button from the left.
 */
fun View.setLeftRoundedCorners(
    @ColorInt colorFill: Int,
    @ColorInt colorStroke: Int? = null,
    strokeSize: Float = 0f,
    radius: Int = DEFAULT_CORNER_RADIUS_DP
) {
    val r = dpToPx(radius.toFloat())
    // Only top-left and bottom-left get the radius, so the right edge of the bar stays square.
    applyRoundedBackground(colorFill, colorStroke, dpToPx(strokeSize), floatArrayOf(r, 0f, 0f, r))
}

/**
 * Gives the view a pill shape (both ends half circles), as for a badge or a label.
 */
fun View.setRoundedCornerRadius(@ColorInt colorFill: Int) {
    // At density 3, 1000 dp becomes 3000px. Since all four radii are equal, the single-radius path
    // is taken.
    val r = dpToPx(PILL_RADIUS_DP.toFloat())
    applyRoundedBackground(colorFill, null, 0f, floatArrayOf(r, r, r, r))
}

/**
 * Sets the rounded background with sizes in pixels. [radii] holds the top-left, top-right,
 * bottom-right and bottom-left radius. A MaterialButton keeps its own background, which is styled
 * through its shape instead (only one radius: the first one).
 */
internal fun View.applyRoundedBackground(
    @ColorInt colorFill: Int,
    @ColorInt colorStroke: Int?,
    strokeWidthPx: Float,
    radii: FloatArray
) {
    // No stroke color means no border, whatever the width; a thin border keeps at least 1px.
    val strokePx = if (colorStroke != null && strokeWidthPx > 0f) max(1, strokeWidthPx.roundToInt()) else 0

    // Per-corner radii cannot be set on this path. radii[0] is truncated to whole pixels, the
    // other three values are ignored, and the early return leaves clipToOutline as it was.
    if (this is MaterialButton) {
        backgroundTintList = ColorStateList.valueOf(colorFill)
        cornerRadius = radii[0].toInt()
        strokeWidth = strokePx
        strokeColor = colorStroke?.let { ColorStateList.valueOf(it) }
        return
    }

    // A new drawable is built on every call, so the previous background is replaced rather than
    // modified.
    background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(colorFill)
        // Uses exact float equality, which holds for the four copies of r that the public helpers
        // build.
        if (radii.all { it == radii[0] }) {
            // One radius for all corners: the drawable clamps it to half the shorter side and
            // gives the view a rounded outline it can clip to.
            cornerRadius = radii[0]
        } else {
            // Each corner takes two values (x and y radius), clockwise from the top left.
            cornerRadii = floatArrayOf(
                radii[0], radii[0], radii[1], radii[1],
                radii[2], radii[2], radii[3], radii[3]
            )
        }
        // strokePx is already 0 when the color is null. The color check is still needed so that
        // colorStroke is non-null when passed to setStroke.
        if (colorStroke != null && strokePx > 0) {
            setStroke(strokePx, colorStroke)
        }
    }
    // Without this, children such as images still paint square corners over the rounded
    // background.
    clipToOutline = true
}

/**
 * Converts dp to pixels with this view's display density.
 */
internal fun View.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density
