/*
 * Checks two toolbar views, each built on a fresh FakeViewComponentContext. Every button is found
 * by its child id and clicked, and each callback appends a label, so the list shows which handler
 * ran and in what order. The general toolbar shows its end button only once it has an image. The
 * address toolbar hands out its address callback through a getter, so other views can run it, and
 * it shows or hides a notification dot.
 */
package live.dots.ui.common.custom

import android.app.Application
import android.view.View
import live.dots.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import live.dots.ui.common.FakeViewComponentContext
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DotsToolbarsTest {


    private lateinit var views: FakeViewComponentContext

    @Before
    fun setUp() {
        views = FakeViewComponentContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = views.close()

    @Test
    fun generalToolbarButtonsRunTheirOwnCallbacks() {
        val toolbar = DotsGeneralToolbar(views)
        val back = toolbar.requireViewById<View>(R.id.btn_back)
        val details = toolbar.requireViewById<View>(R.id.btn_toolbar_end)
        val taps = mutableListOf<String>()

        back.performClick() // nothing set yet: nothing happens
        toolbar.setOnBackClick { taps += "back" }
        toolbar.setOnDetailsClick { taps += "details" }
        back.performClick()
        details.performClick()
        assertEquals(listOf("back", "details"), taps)

        // The end action only shows once it has an image.
        assertEquals(View.INVISIBLE, details.visibility)
        toolbar.setDetailsImage(R.drawable.ic_delete)
        assertEquals(View.VISIBLE, details.visibility)
    }

    @Test
    fun addressToolbarButtonsAndAddressRunTheirOwnCallbacks() {
        val toolbar = DotsAddressToolbar(views)
        val taps = mutableListOf<String>()
        // No address callback exists until one is set.
        assertNull(toolbar.getOnAddressClick())

        toolbar.setOnBackClick { taps += "back" }
        toolbar.setOnDetailsClick { taps += "details" }
        toolbar.setOnAddressClick { taps += "address" }
        toolbar.requireViewById<View>(R.id.btn_back_toolbar).performClick()
        toolbar.requireViewById<View>(R.id.btn_end_toolbar).performClick()
        // Tapping the title text runs the address callback.
        toolbar.requireViewById<View>(R.id.text_title_toolbar).performClick()
        // Another button of the screen runs the same address action.
        toolbar.getOnAddressClick()?.invoke()
        assertEquals(listOf("back", "details", "address", "address"), taps)

        val dot = toolbar.requireViewById<View>(R.id.item_menu_notification)
        // true shows the dot; false hides it as GONE, not INVISIBLE.
        toolbar.updateMenuNotificationIcon(true)
        assertEquals(View.VISIBLE, dot.visibility)
        toolbar.updateMenuNotificationIcon(false)
        assertEquals(View.GONE, dot.visibility)
    }
}
