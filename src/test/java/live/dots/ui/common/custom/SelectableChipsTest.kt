/*
 * Checks the selectable chips DotsFilter and DotsTipVariant against the colours of the fake
 * context's theme helper. The chip fill is read from the default colour of its GradientDrawable
 * background, and the text colour from the TextView. Selection is thus checked by what is painted
 * as well as by isSelected. Selected chips take the primary fill with element-coloured text, and
 * unselected ones the block fill with main text. DotsFilter also hides its subtext when given
 * null.
 */
package live.dots.ui.common.custom

import android.app.Application
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import live.dots.R
import live.dots.ui.common.FakeViewComponentContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectableChipsTest {

    private val context = FakeViewComponentContext(RuntimeEnvironment.getApplication())
    /**
     * The same helper the views read from the context, so the expected colours match whatever it
     * holds.
     */
    private val theme = context.appThemeHelper

    @After
    fun close() = context.close()

    /**
     * GradientDrawable's color is null unless a solid colour was set, so !! fails the test if the
     * chip has none.
     */
    private fun View.fill() = (background as GradientDrawable).color!!.defaultColor

    @Test
    fun filterIsFilledWithThePrimaryColourOnlyWhileSelected() {
        val filter = DotsFilter(context)
        val chip = filter.requireViewById<View>(R.id.filter_view)
        val title = filter.requireViewById<TextView>(R.id.text_filter)
        filter.setText("Delivery")

        assertFalse(filter.isSelected)
        assertEquals(theme.blockColor, chip.fill())
        assertEquals(theme.mainTextColor, title.currentTextColor)

        filter.setSelectedFilter()
        assertTrue(filter.isSelected)
        assertEquals(theme.primaryColor, chip.fill())
        assertEquals(theme.elementTextColor, title.currentTextColor)
        assertEquals("Delivery", title.text.toString())

        filter.setUnselectedFilter()
        assertEquals(theme.blockColor, chip.fill())

        // setMainFilter drives the same selected state as the select and unselect calls.
        filter.setMainFilter(true)
        assertTrue(filter.isSelected)
        filter.setMainFilter(false)
        assertFalse(filter.isSelected)
    }

    @Test
    fun filterShowsItsSubtextOnlyWhenThereIsOne() {
        val filter = DotsFilter(context)
        val subtext = filter.requireViewById<TextView>(R.id.subtext_filter)

        filter.setSubtext("-15%")
        assertEquals(View.VISIBLE, subtext.visibility)
        assertEquals("-15%", subtext.text.toString())
        // null hides the subtext as GONE.
        filter.setSubtext(null)
        assertEquals(View.GONE, subtext.visibility)
    }

    @Test
    fun tipVariantFollowsTheSameSelection() {
        val variant = DotsTipVariant(context)
        val text = variant.requireViewById<TextView>(R.id.text_tip_variant)
        // The tip variant's fill sits on the text's parent view, not on the text itself.
        val chip = text.parent as View
        variant.setText("10%")

        assertEquals(theme.blockColor, chip.fill())
        variant.setSelectedVariant()
        assertEquals(theme.primaryColor, chip.fill())
        assertEquals(theme.elementTextColor, text.currentTextColor)
        variant.setUnselectedVariant()
        assertEquals(theme.blockColor, chip.fill())
        assertEquals(theme.mainTextColor, text.currentTextColor)
    }
}
