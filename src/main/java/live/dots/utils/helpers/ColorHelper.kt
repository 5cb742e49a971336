/*
 * Parses the color once in the constructor and then answers two questions about it: whether it is
 * brighter than a fixed cutoff, and what it looks like with a new alpha. Both work on the stored
 * ARGB int.
 */
package live.dots.utils.helpers

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * Wraps one color string, in any form Color.parseColor accepts, for the theme rules. An invalid
 * string throws IllegalArgumentException here, when the helper is built.
 */
class ColorHelper(color: String) {

    private val color: Int = Color.parseColor(color)

    /**
     * Uses the same 0.299/0.587/0.114 luma as AppThemeHelper.isColorLight, scaled to 0..1. A color
     * counts as too light above 0.9, so #F7F7F7 (about 0.97) and white are too light, while #DDDDDD
     * (about 0.87) is not. Alpha is ignored.
     */
    fun isTooLight(): Boolean {
        // Each channel is 0..255, so dividing by 255 puts luma in 0..1, and white gives 1.0.
        val luma = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return luma > TOO_LIGHT_LUMA
    }

    /**
     * Keeps the RGB channels and sets the alpha to percent of full opacity, so 90 leaves the color
     * nearly solid and 40 lets most of the background through. Any alpha in the input string is
     * replaced. The percent is clamped to 0..100 and the alpha rounded: 50 gives 128 (0x80).
     */
    fun transformToTransparent(percent: Int): Int {
        // The integer multiplication happens before the float division. Example: 90 gives 22950 /
        // 100f = 229.5, which rounds to 230.
        val alpha = Math.round(percent.coerceIn(0, 100) * 255 / 100f)
        return ColorUtils.setAlphaComponent(color, alpha)
    }

    private companion object {
        const val TOO_LIGHT_LUMA = 0.9
    }
}
