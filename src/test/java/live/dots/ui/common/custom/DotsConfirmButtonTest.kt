/*
 * Checks that DotsConfirmButton passes taps on its inner btn_confirm to the setOnClick callback
 * only while it is enabled and not animating. The test switches that state through
 * setButtonEnabled, the isButtonEnabled property and animateButton.
 */
package live.dots.ui.common.custom

import android.app.Application
import android.view.View
import live.dots.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import live.dots.ui.common.FakeViewComponentContext
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DotsConfirmButtonTest {


    private lateinit var views: FakeViewComponentContext

    /**
     * A fresh fake context for every test, closed again in tearDown.
     */
    @Before
    fun setUp() {
        views = FakeViewComponentContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = views.close()

    @Test
    fun tapsReachTheCallbackOnlyWhileEnabledAndNotAnimating() {
        val button = DotsConfirmButton(views)
        val tapTarget = button.requireViewById<View>(R.id.btn_confirm)
        var clicks = 0
        button.setOnClick { clicks++ }

        tapTarget.performClick()
        assertEquals(1, clicks)

        button.setButtonEnabled(false)
        tapTarget.performClick()
        assertEquals(1, clicks)
        // The property and setButtonEnabled are expected to drive the same enabled state.
        button.isButtonEnabled = true
        tapTarget.performClick()
        assertEquals(2, clicks)

        // While animating, taps are dropped even though the button is enabled; stopping the
        // animation lets them through again.
        button.animateButton(true)
        tapTarget.performClick()
        assertEquals(2, clicks)
        button.animateButton(false)
        tapTarget.performClick()
        assertEquals(3, clicks)
    }
}
