/*
 * Checks the four counter views, each built on a FakeViewComponentContext that is closed after
 * every test. Taps go through each counter's child ids with performClick. Callbacks are collected
 * in lists, so both order and repeats show. The vertical counter only forwards taps, and the
 * horizontal one keeps a count between one and MAX_COUNT, set by buttons, code or typing. The two
 * modifier counters share one check, passed their count and setter as function references.
 */
package live.dots.ui.common.custom

import android.app.Application
import android.view.View
import android.widget.EditText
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
class CountersTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own context, released
     * in close().
     */
    private val context = FakeViewComponentContext(RuntimeEnvironment.getApplication())

    @After
    fun close() = context.close()

    /**
     * requireViewById throws if the id is missing, so a renamed child fails the test instead of
     * skipping the tap.
     */
    private fun View.tap(id: Int) = requireViewById<View>(id).performClick()

    @Test
    fun cartCounterReportsBothTapsAndHidesDeleteOnRequest() {
        val counter = DotsVerticalCounter(context)
        val taps = mutableListOf<String>()
        counter.setOnAddClick { taps += "add" }
        counter.setOnDeleteClick { taps += "delete" }

        counter.tap(R.id.add_item)
        counter.tap(R.id.delete_item)
        assertEquals(listOf("add", "delete"), taps)

        // The delete button turns INVISIBLE, not GONE.
        counter.hideDeleteButton()
        assertEquals(View.INVISIBLE, counter.requireViewById<View>(R.id.delete_item).visibility)
        counter.showDeleteButton()
        assertEquals(View.VISIBLE, counter.requireViewById<View>(R.id.delete_item).visibility)
    }

    @Test
    fun itemCounterNeverGoesBelowOneAndReportsEachChange() {
        val counter = DotsHorizontalCounter(context)
        val changes = mutableListOf<Int>()
        counter.setOnCountChanged { changes += it }
        val field = counter.requireViewById<EditText>(R.id.text_count)
        val minus = counter.requireViewById<View>(R.id.btn_delete)

        // Starts at one with minus disabled; tapping minus then leaves the count at one and
        // reports nothing.
        assertEquals("1", field.text.toString())
        assertFalse(minus.isEnabled)
        counter.tap(R.id.btn_delete)
        assertEquals(1, counter.count)

        counter.tap(R.id.btn_add)
        counter.tap(R.id.btn_add)
        assertEquals("3", field.text.toString())
        assertTrue(minus.isEnabled)
        counter.tap(R.id.btn_delete)
        // Each change reports the new count: 2 and 3 from the plus taps, then 2 from minus.
        assertEquals(listOf(2, 3, 2), changes)

        // Set from code, zero is clamped to one and nothing is reported, even though the count
        // moved from two to one.
        counter.count = 0
        assertEquals(1, counter.count)
        assertEquals(listOf(2, 3, 2), changes)
    }

    @Test
    fun itemCounterTakesATypedCountOnlyWithinItsBounds() {
        val counter = DotsHorizontalCounter(context)
        val changes = mutableListOf<Int>()
        counter.setOnCountChanged { changes += it }
        val field = counter.requireViewById<EditText>(R.id.text_count)

        // A typed 12 is taken and reported. 0 and empty text are out of bounds, leaving the count
        // at 12 with no report.
        field.setText("12")
        assertEquals(12, counter.count)
        field.setText("0")
        field.setText("")
        assertEquals(12, counter.count)
        assertEquals(listOf(12), changes)

        // 5000 from code is clamped to MAX_COUNT without a report, and plus at the maximum changes
        // nothing.
        counter.count = 5000
        assertEquals(DotsHorizontalCounter.MAX_COUNT, counter.count)
        counter.tap(R.id.btn_add)
        assertEquals(listOf(12), changes)
    }

    @Test
    fun modifierCountersStopAtZeroWhereOnlyThePlusShows() {
        val plain = DotsModifierCounter(context)
        // The function references let one check drive both types through View plus their own
        // listener setter and count.
        checkModifierCounter(plain, plain::setOnCountChanged) { plain.count }
        val card = DotsModifierCardCounter(context)
        checkModifierCounter(card, card::setOnCountChanged) { card.count }
    }

    private fun checkModifierCounter(
        counter: View,
        setOnCountChanged: ((Int) -> Unit) -> Unit,
        count: () -> Int
    ) {
        val changes = mutableListOf<Int>()
        setOnCountChanged { changes += it }
        val minus = counter.requireViewById<View>(R.id.delete_item)
        val shown = counter.requireViewById<TextView>(R.id.text_count)

        // At zero only plus shows.
        assertEquals(View.GONE, minus.visibility)
        counter.tap(R.id.add_item)
        counter.tap(R.id.add_item)
        assertEquals(View.VISIBLE, minus.visibility)
        assertEquals("2", shown.text.toString())

        // Three minus taps from two: the third, at zero, changes nothing, so the changes are 1, 2,
        // 1, 0 with no negative count. The minus button and the number hide again.
        counter.tap(R.id.delete_item)
        counter.tap(R.id.delete_item)
        counter.tap(R.id.delete_item)
        assertEquals(0, count())
        assertEquals(View.GONE, minus.visibility)
        assertEquals(View.GONE, shown.visibility)
        assertEquals(listOf(1, 2, 1, 0), changes)
    }
}
