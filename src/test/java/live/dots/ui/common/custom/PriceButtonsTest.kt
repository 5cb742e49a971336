/*
 * Checks the two price buttons. A tap with no handler set does nothing and does not throw.
 * setOnClick and assigning the onClick property both replace the handler. The informer variant
 * runs the same handler from its cart button and from its progress layout.
 */
package live.dots.ui.common.custom

import android.app.Application
import android.view.View
import live.dots.R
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
class PriceButtonsTest {

    private val context = FakeViewComponentContext(RuntimeEnvironment.getApplication())

    @After
    fun close() = context.close()

    @Test
    fun priceButtonTapWithoutAHandlerIsHarmlessAndTheLastHandlerSetRuns() {
        val button = DotsPriceButton(context)
        val cart = button.requireViewById<View>(R.id.btn_cart)
        val taps = mutableListOf<String>()

        // No handler is set yet; the test only needs this tap not to throw.
        cart.performClick()

        button.setOnClick { taps += "first" }
        cart.performClick()
        // Assigning onClick replaces the first handler rather than adding a second one.
        button.onClick = { taps += "second" }
        cart.performClick()
        assertEquals(listOf("first", "second"), taps)
    }

    @Test
    fun informerButtonRunsItsHandlerFromTheButtonAndFromTheProgressBar() {
        val button = DotsPriceButtonWithInformer(context)
        var taps = 0

        // This tap comes before any handler is set, so it is not counted.
        button.requireViewById<View>(R.id.btn_cart).performClick()

        button.setOnClick { taps++ }
        button.requireViewById<View>(R.id.btn_cart).performClick()
        button.requireViewById<View>(R.id.button_progress_layout).performClick()
        assertEquals(2, taps)
    }
}
