/*
 * Covers DotsEditText's error line, its length limit and its text callbacks. Each test gets a new
 * view on a fresh FakeViewComponentContext. The line colour is read from the ColorDrawable
 * background of the child with id view and compared with the theme helper's stroke and red
 * colours. Edits go both through the wrapper's methods and straight into its inner editText, so
 * both paths are checked.
 */
package live.dots.ui.common.custom

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.inputmethod.EditorInfo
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
class DotsEditTextTest {


    private lateinit var views: FakeViewComponentContext

    private lateinit var input: DotsEditText

    @Before
    fun setUp() {
        views = FakeViewComponentContext(RuntimeEnvironment.getApplication())
        input = DotsEditText(views)
    }

    @After
    fun tearDown() = views.close()

    /**
     * The cast fails if the line's background is not a plain ColorDrawable.
     */
    private fun lineColor() = (input.requireViewById<View>(R.id.view).background as ColorDrawable).color

    @Test
    fun errorPaintsTheLineRedUntilClearedEditedOrEmptied() {
        val normal = views.appThemeHelper.strokeColor
        val red = views.appThemeHelper.redColor
        assertEquals(normal, lineColor())

        input.showError()
        assertEquals(red, lineColor())
        input.clearError()
        assertEquals(normal, lineColor())

        input.showError()
        // Typing into the inner field clears the error the same way clearError does.
        input.editText.append("a")
        assertEquals(normal, lineColor())

        input.showError()
        // clear() both empties the text and removes the error.
        input.clear()
        assertEquals(normal, lineColor())
        assertEquals("", input.getText())
    }

    @Test
    fun maxLengthCutsSetAndTypedText() {
        // With a limit of 3, setText("abcdef") keeps abc and an appended x is refused.
        input.setMaxTextLength(3)
        input.setText("abcdef")
        assertEquals("abc", input.text)
        input.editText.append("x")
        assertEquals("abc", input.getText())
    }

    @Test
    fun callbacksGetTheWholeTextOnEachChangeAndOnTheSearchKey() {
        val changes = mutableListOf<String>()
        val entered = mutableListOf<String>()
        input.setAddTextChangedListener { changes += it }
        input.setDoAfterTextEntered { entered += it }
        input.showSearch()

        // Each change reports the whole text: "pi", then "pizza" after the append, then "" when
        // set to null. Only the search action reports to the entered callback.
        input.setText("pi")
        input.editText.append("zza")
        input.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        input.setText(null)

        assertEquals(listOf("pi", "pizza", ""), changes)
        assertEquals(listOf("pizza"), entered)
    }
}
