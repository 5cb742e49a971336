/*
 * Checks TextHelper.viewsFitsWidth, which pairs each view with a text and tells whether the
 * measured texts, the views' horizontal paddings and the extra space fit within the given width.
 */
package live.dots.utils.helpers

import android.app.Application
import android.widget.TextView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

// A plain Application hosts the test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextHelperTest {

    @Test
    fun textsFitWhenTheirWidthsPaddingsAndExtraStayWithinTheRow() {
        val context = RuntimeEnvironment.getApplication()
        val promo = TextView(context).apply { textSize = 20f; setPadding(6, 0, 4, 0) }
        val price = TextView(context).apply { textSize = 12f }
        val texts = sequenceOf("12.50 $", "15 $")
        // The promo view has 6 + 4 = 10 of left and right padding, and the price view has none.
        // Rounding up leaves less than one pixel spare, so an extra of 40 fits and 41 does not.
        val needed = promo.paint.measureText("12.50 $") + 10 + price.paint.measureText("15 $") + 40f
        val width = Math.ceil(needed.toDouble()).toInt()

        assertTrue(TextHelper().viewsFitsWidth(sequenceOf(promo, price), texts, width, 40f))
        assertFalse(TextHelper().viewsFitsWidth(sequenceOf(promo, price), texts, width, 41f))
        // A text without a view of its own is not measured.
        assertTrue(TextHelper().viewsFitsWidth(sequenceOf(promo, price), texts + "250 g", width, 40f))
    }
}
