/*
 * Adds up how wide a set of texts will draw in their own TextViews and compares the sum with a row
 * width. It keeps no state, so a caller can ask again with a shorter set of texts until it fits.
 */
package live.dots.utils.helpers

import android.widget.TextView

/**
 * Measures texts against the width of a row before they are shown, so a caller can drop the texts
 * that would not fit on one line.
 */
class TextHelper {

    /**
     * Views and texts are paired in order; when one sequence is longer its tail is ignored. Each
     * text is measured with its own view's paint (so its text size and typeface count), plus that
     * view's compound padding on both sides. extra stands for the space between and around the
     * views, in pixels like width, and is added once to the total.
     *
     * Returns true when the total is at most width. A row that is not measured yet (width 0) fits
     * nothing but an empty set of texts with no extra.
     */
    fun viewsFitsWidth(views: Sequence<TextView>, texts: Sequence<String>, width: Int, extra: Float): Boolean {
        // Worked example: two views with 4 pixels of compound padding on each side and texts
        // measuring 40 and 30 pixels give 48 + 38 = 86. With extra 10 the total is 96, which fits
        // a width of 100 but not one of 95. The sum is kept in Double.
        val textsWidth = views.zip(texts).sumOf { (view, text) ->
            (view.paint.measureText(text) + view.compoundPaddingLeft + view.compoundPaddingRight).toDouble()
        }
        return textsWidth + extra <= width
    }
}
