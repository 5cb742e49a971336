/*
 * Checks how DotsInformerBlock renders an Informer. configure shows or hides the whole block from
 * the enabled flag, puts the text into text_informer, and keeps the icon view gone when no icon is
 * given. Each test builds its block on the context field, and close releases that context after
 * the test.
 */
package live.dots.ui.common.custom.checkout

import android.app.Application
import android.view.View
import android.widget.TextView
import live.dots.R
import live.dots.model.general.Informer
import live.dots.ui.common.FakeViewComponentContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DotsInformerBlockTest {

    private val context = FakeViewComponentContext(RuntimeEnvironment.getApplication())

    @After
    fun close() = context.close()

    @Test
    fun anEnabledInformerShowsItsTextAndADisabledOneHidesTheBlock() {
        val block = DotsInformerBlock(context = context)

        block.configure(Informer(icon = null, text = "Free cutlery today", color = "#FF0000", enabled = true))
        assertEquals(View.VISIBLE, block.visibility)
        assertEquals("Free cutlery today", block.requireViewById<TextView>(R.id.text_informer).text.toString())
        assertEquals(View.GONE, block.requireViewById<View>(R.id.informer_icon_view).visibility)

        block.configure(Informer(icon = null, text = "Hidden", color = null, enabled = false))
        assertEquals(View.GONE, block.visibility)
    }

    @Test
    fun anUnreadableColourDoesNotBreakTheBlock() {
        val block = DotsInformerBlock(context = context)

        // An empty icon string and a colour that cannot be parsed must still leave the block
        // visible with its text; if configure threw here, the test would fail.
        block.configure(Informer(icon = "", text = "Note", color = "not a colour", enabled = true))
        assertEquals(View.VISIBLE, block.visibility)
        assertEquals("Note", block.requireViewById<TextView>(R.id.text_informer).text.toString())
    }
}
