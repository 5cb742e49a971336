/*
 * Exercises, under Robolectric, three input widgets as the screens wire them: a phone field
 * reformatted by a MaskedTextChangedListener, a LinePinField watched for four characters, and a
 * SimpleRatingBar whose change listener keeps the rating at one or more. Each test builds its
 * widget on the application context and feeds it input through the Editable, setText or synthetic
 * touch events. It then checks the shown text, the caret, the rating or what the listener
 * reported. phoneField attaches one listener both as the text watcher and as the focus listener.
 * Every report is kept as a Reported, and most checks read only the last one.
 */
package live.dots.ui.common

import android.app.Application
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.poovam.pinedittextfield.LinePinField
import com.redmadrobot.inputmask.MaskedTextChangedListener
import live.dots.utils.formatPhoneMask
import live.dots.utils.removeExtraCharsFromPhone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The phone mask, the SMS code field and the rating bars, used the way the app's screens use them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputViewsTest {

    /**
     * A getter rather than a stored value, so each access asks Robolectric for the application of
     * the test that is running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * One ValueListener callback held as data; every edit produces a new report, so the tests read
     * the latest.
     */
    private class Reported(val filled: Boolean, val extracted: String, val formatted: String)

    /** A phone field set up like the profile, auth and checkout screens do it. */
    private fun phoneField(storedMask: String, onValue: (Reported) -> Unit): EditText {
        val field = EditText(context)
        // The stored mask, written with one # per digit, goes through formatPhoneMask before the
        // listener sees it; the tests below show how each mask formats digits.
        val listener = MaskedTextChangedListener(
            formatPhoneMask(storedMask), field,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) =
                    onValue(Reported(maskFilled, extractedValue, formattedValue))
            },
        )
        field.inputType = InputType.TYPE_CLASS_PHONE
        // The same listener object serves as TextWatcher and as OnFocusChangeListener, so every
        // edit is reformatted and reported by it.
        field.addTextChangedListener(listener)
        field.onFocusChangeListener = listener
        return field
    }

    /**
     * Inserts one character at a time at the caret, like a keyboard, so the listener sees each
     * keystroke as its own edit and places the caret itself.
     */
    private fun EditText.type(chars: String) = chars.forEach { text.insert(selectionStart, it.toString()) }

    @Test
    fun phoneMaskFormatsTypedDigitsAndReportsTheNumberOnlyWhenComplete() {
        val reports = mutableListOf<Reported>()
        val field = phoneField("+38 (0##) ###-##-##") { reports += it }

        // With "+38 (0##) ###-##-##" the 0 after the bracket is fixed, so the first typed digit
        // lands in the first # slot.
        field.type("5")
        assertEquals("+38 (05", field.text.toString())
        // The mask has nine slots (2+3+2+2); eight digits are in so far, so the mask is still not
        // filled.
        field.type("0123456")
        assertEquals("+38 (050) 123-45-6", field.text.toString())
        assertFalse(reports.last().filled)

        // The ninth digit fills the last slot. extracted holds only the slot digits, without the
        // fixed 0. removeExtraCharsFromPhone keeps every digit of the formatted text, 38 and 0
        // included, giving 380501234567.
        field.type("7")
        assertEquals("+38 (050) 123-45-67", field.text.toString())
        assertTrue(reports.last().filled)
        assertEquals("501234567", reports.last().extracted)
        assertEquals("+38 (050) 123-45-67", reports.last().formatted)
        assertEquals("380501234567", removeExtraCharsFromPhone(reports.last().formatted))

        // Digits past the mask are dropped; deleting one makes it incomplete again.
        field.type("8")
        assertEquals("+38 (050) 123-45-67", field.text.toString())
        field.text.delete(field.length() - 1, field.length())
        assertEquals("+38 (050) 123-45-6", field.text.toString())
        assertFalse(reports.last().filled)

        // A digit typed in the middle shifts the rest on, and the caret stays after it.
        field.setSelection("+38 (050) ".length)
        // With the caret after "+38 (050) ", the 9 takes the first slot of the middle group and
        // pushes 1,2,3,4,5,6 one slot on: 912-34-56 fills all nine slots, and the caret stays
        // right after the 9.
        field.type("9")
        assertEquals("+38 (050) 912-34-56", field.text.toString())
        assertEquals("+38 (050) 9".length, field.selectionStart)
    }

    @Test
    fun phoneMaskFormatsAStoredNumberWithOrWithoutItsFixedPart() {
        var last: Reported? = null
        val field = phoneField("+## ## ###-###") { last = it }
        // This mask has no fixed digits, so all ten stored digits fill slots in order: 49, 12,
        // 345, 678.
        field.setText("4912345678")
        assertEquals("+49 12 345-678", field.text.toString())
        assertTrue(last!!.filled)

        // Here 380 is fixed in the mask; a stored number that starts with 380 still shows it only
        // once, and extracted gets the nine remaining digits.
        val ukrainian = phoneField("+380 ## ### ## ##") { last = it }
        ukrainian.setText("380501234567")
        assertEquals("+380 50 123 45 67", ukrainian.text.toString())
        assertEquals("501234567", last!!.extracted)
        // Text already laid out in the mask's form but short of digits stays as it is and is
        // reported as not filled.
        ukrainian.setText("+380 50 123")
        assertEquals("+380 50 123", ukrainian.text.toString())
        assertFalse(last!!.filled)
        // Clearing gives an empty field, not the fixed +380 prefix.
        ukrainian.setText("")
        assertEquals("", ukrainian.text.toString())
    }

    @Test
    fun codeFieldTakesFourDigitsAndTellsTheWatcherWhenAllAreIn() {
        val field = LinePinField(context)
        var completions = 0
        // As the confirm-phone and auth screens watch it: four characters make the code ready.
        field.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts each change that leaves exactly four characters in the field.
                if (s?.length == 4) completions++
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        "123".forEach { field.text.append(it) }
        assertEquals(0, completions)
        field.text.append("4")
        // The fifth digit is expected to be refused: the text stays 1234 and the watcher does not
        // count a second completion.
        field.text.append("5")
        assertEquals("1234", field.text.toString())
        assertEquals(1, completions)

        // setText with five digits keeps only the first four, and the caret ends after the last
        // kept digit.
        field.setText("98765")
        assertEquals("9876", field.text.toString())
        assertEquals(4, field.selectionStart)
    }

    @Test
    fun ratingStaysBetweenOneAndFiveStarsAsTheReviewScreenKeepsIt() {
        val bar = SimpleRatingBar(context)
        // The width is left unspecified and the height is exactly 32, so the bar sets its own
        // width. The touches below are placed as fractions of that width, at y 16, half the
        // height.
        bar.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(32, View.MeasureSpec.EXACTLY),
        )
        bar.layout(0, 0, bar.measuredWidth, bar.measuredHeight)
        // The review screen lifts a rating the user clears back to one star.
        bar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            if (fromUser && rating == 0f) ratingBar.rating = 1f
        }
        // A full tap: an ACTION_DOWN then an ACTION_UP at the same x, both sent straight to
        // onTouchEvent.
        fun touch(x: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            bar.onTouchEvent(MotionEvent.obtain(0, 0, it, x, 16f, 0))
        }

        // Set from code, 7 is capped at five stars and -1 is raised to zero; fromUser is false, so
        // the listener leaves that zero alone.
        bar.rating = 7f
        assertEquals(5, bar.rating.toInt())
        bar.rating = -1f
        assertEquals(0, bar.rating.toInt())

        // Half the width falls on the third of five stars.
        touch(bar.measuredWidth / 2f)
        assertEquals(3, bar.rating.toInt())
        // Past the right edge gives five. Left of the bar gives zero, which the listener, seeing a
        // user change, lifts to one.
        touch(bar.measuredWidth + 50f)
        assertEquals(5, bar.rating.toInt())
        touch(-10f)
        assertEquals(1, bar.rating.toInt())
    }
}
