/*
 * Checks two view extensions under Robolectric. clickWithThrottle lets only the first of quick
 * clicks through until DEFAULT_CLICK_THROTTLE_MS has passed. createCartItemTitle writes count and
 * name into a TextView, giving the count its accent colour and the name the text colour, with a ×
 * only when the count multiplies.
 */
package live.dots.utils.extensions

import android.app.Application
import android.graphics.Color
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewExtensionsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun throttledClickRunsOnceForADoubleTapAndAgainAfterThePause() {
        val view = View(context)
        var clicks = 0
        view.clickWithThrottle { clicks++ }

        view.performClick()
        view.performClick()
        assertEquals(1, clicks)

        // Under Robolectric SystemClock.sleep moves the fake clock by the throttle interval, so
        // there is no real wait.
        SystemClock.sleep(DEFAULT_CLICK_THROTTLE_MS)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun cartTitleShowsTheCountInTheAccentColorAndMultipliesItOnlyForItems() {
        val title = TextView(context)

        title.createCartItemTitle(context, 2, "Pizza", Color.RED, Color.BLACK)
        assertEquals("2 × Pizza", title.text.toString())
        val spanned = title.text as Spanned
        val colors = spanned.getSpans(0, spanned.length, ForegroundColorSpan::class.java)
            .associate { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() to it.foregroundColor }
        // The × lies inside the accent span, and the space before the name is in neither span.
        assertEquals(mapOf("2 ×" to Color.RED, "Pizza" to Color.BLACK), colors)

        title.createCartItemTitle(context, 3, "Cutlery", Color.RED, Color.BLACK, multiplyCount = false)
        // With multiplyCount off, only a space separates count and name.
        assertEquals("3 Cutlery", title.text.toString())
    }
}
