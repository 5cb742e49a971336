/*
 * Checks CompanyScheduleHelper with a clock fixed through its constructor lambda, so each case
 * runs at a chosen moment in a chosen zone. Company hours are Schedule entries dated January 2024,
 * and the helper applies them to later weeks by weekday and time of day. Category hours are
 * CategorySchedule rows that hold a day number and "HH:mm" strings. The expected texts are built
 * from the app's own string resources.
 */
package live.dots.utils.helpers.schedulers

import android.app.Application
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import live.dots.R
import live.dots.model.company.CategorySchedule
import live.dots.model.company.CompanyShort
import live.dots.model.company.Schedule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

// A plain Application hosts the test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompanyScheduleHelperTest {

    private val app = RuntimeEnvironment.getApplication()
    private val res = app.resources
    private val defaultZone = TimeZone.getDefault()

    /**
     * One test changes the JVM's default zone; restoring it keeps the other tests on the zone they
     * started with.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    /** Epoch millis of a local "yyyy-MM-dd HH:mm" in the zone. */
    private fun at(local: String, zone: String = KYIV): Long =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone(zone) }.parse(local)!!.time

    /**
     * The time strings are the last five characters, the "HH:mm" part, and the instants are epoch
     * seconds.
     */
    private fun entry(id: Int, start: String, end: String, active: Boolean = true) =
        Schedule(id, start.takeLast(5), at(start) / 1000, end.takeLast(5), at(end) / 1000, active)

    private fun helperAt(local: String, zone: String = KYIV) = CompanyScheduleHelper { at(local, zone) }

    private fun hours(from: String, to: String) =
        "${res.getString(R.string.open_from)} $from ${res.getString(R.string.open_to)} $to"

    // Hours given in January 2024 repeat every week: Thursday 20:00 to 02:00, Friday 10:00 to
    // 22:00, Saturday off, Sunday 11:00 to 15:00 and 17:00 to 23:00.
    private val week = listOf(
        entry(3, "2024-01-04 20:00", "2024-01-04 02:00"),
        entry(4, "2024-01-05 10:00", "2024-01-05 22:00"),
        entry(5, "2024-01-06 00:00", "2024-01-06 00:00", active = false),
        entry(6, "2024-01-07 11:00", "2024-01-07 15:00"),
        entry(6, "2024-01-07 17:00", "2024-01-07 23:00"),
    )

    @Test
    fun openNowRepeatsWeeklyAndRunsPastMidnight() {
        // 2024-03-15 is a Friday. At 01:00 it is still inside Thursday's 20:00 to 02:00 run past
        // midnight. At 02:00 that run has ended, so it is closed, and at 10:00 Friday's hours
        // begin, so it is open.
        assertTrue(helperAt("2024-03-15 01:00").isWorkingNow(week))
        assertFalse(helperAt("2024-03-15 02:00").isWorkingNow(week))
        assertTrue(helperAt("2024-03-15 10:00").isWorkingNow(week))
        assertFalse(helperAt("2024-03-16 12:00").isWorkingNow(week))
        assertFalse(helperAt("2024-03-15 12:00").isWorkingNow(emptyList()))
    }

    @Test
    fun twoDayViewTakesTodayAndTomorrowInTheGivenTimeZone() {
        // Saturday 00:30 in Kyiv is still Friday 22:30 in UTC.
        val helper = helperAt("2024-03-16 00:30")
        // At 00:30 in Kyiv the day is Saturday, a day off, and tomorrow's two Sunday ranges are
        // joined by a comma.
        assertEquals(
            Pair(res.getString(R.string.restaurant_day_off), hours("11:00", "15:00") + ", " + hours("17:00", "23:00")),
            helper.getScheduleForTheTwoDays(week, res, "international", KYIV)
        )
        // In UTC the same moment is Friday 22:30. Friday's 10:00 to 22:00 in Kyiv, two hours
        // ahead, shows as 08:00 to 20:00.
        assertEquals(
            Pair(hours("08:00", "20:00"), res.getString(R.string.restaurant_day_off)),
            helper.getScheduleForTheTwoDays(week, res, "international", "UTC")
        )
    }

    @Test
    fun closedCompanyTextNamesTheNextOpening() {
        val helper = helperAt("2024-03-16 12:00")
        val company = CompanyShort(
            "c1", "Pizza", null, 4.5, 1, null, null, null, emptyList(), false, false, emptyList(), week, null
        )
        // Index 6 is Sunday, since the array starts at Monday. The "US" format uses the 12-hour
        // clock, and only the first Sunday range is named.
        val sunday = res.getStringArray(R.array.day_names)[6]
        assertEquals("$sunday ${hours("11:00 AM", "3:00 PM")}", helper.getNextOpeningText(week, res, "US", KYIV))
        assertEquals(res.getString(R.string.restaurant_day_off), helper.getNextOpeningText(week.filter { !it.isActive }, res, "US", KYIV))

        // Open now, or not in status 1, needs no text.
        assertNull(helperAt("2024-03-15 12:00").getScheduleText(company, app, "US", KYIV))
        assertNull(helper.getScheduleText(company.copy(status = 0), app, "US", KYIV))
    }

    @Test
    fun categoryHoursCountDaysFromMondayOnTheDeviceClock() {
        // The category check reads the time in the default zone, so the default is set to UTC to
        // match the helper's clock.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val friday = listOf(CategorySchedule(5, "22:00", "03:00", 1))
        val saturday = CategorySchedule(6, "09:00", "18:00", 1)

        assertTrue(helperAt("2024-03-15 23:00", "UTC").isCategoryWorkingNow(friday))
        assertTrue(helperAt("2024-03-16 02:59", "UTC").isCategoryWorkingNow(friday))
        // At 03:00 Friday's run past midnight has ended, and Saturday's own hours start only at
        // 09:00.
        assertFalse(helperAt("2024-03-16 03:00", "UTC").isCategoryWorkingNow(friday + saturday))
        assertTrue(helperAt("2024-03-16 09:00", "UTC").isCategoryWorkingNow(friday + saturday))
        assertFalse(helperAt("2024-03-16 09:00", "UTC").isCategoryWorkingNow(listOf(saturday.copy(status = 0))))
    }

    private companion object {
        const val KYIV = "Europe/Kyiv"
    }
}
