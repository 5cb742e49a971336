/*
 * Holds the time arithmetic shared by the schedule helpers, all in epoch seconds on a seven-day
 * cycle. getNextStart finds the next weekly start, getOpeningLength gives the span of an opening,
 * and isWorkingNow combines the two. getDayStart gives zone-aware midnights for texts. Subclasses
 * read the time only through nowMillis and nowSeconds, so a fixed clock fixes every result.
 */
package live.dots.utils.helpers.schedulers

import java.util.Calendar
import java.util.TimeZone
import live.dots.model.company.Schedule

/**
 * Base of the schedule helpers. A Schedule entry is one opening on its weekday: startTime and
 * endTime are the epoch seconds of that opening in some week, so the city's local times are
 * already inside them (getSchedule in Utils.kt formats them in the city's time zone), and the opening
 * repeats every seven days. "Open now" is therefore decided on instants alone and needs no time
 * zone; the zone only matters where a text names a time or a calendar day.
 *
 * The clock is a parameter only so the rules can be checked at a fixed moment.
 */
open class ScheduleHelper(private val clock: () -> Long = { System.currentTimeMillis() }) {

    /**
     * True when now lies inside a weekly repeat of an active entry: from its start, inclusive, to
     * its end, exclusive. Inactive entries (days off) never count, and an empty list is closed.
     * Because an entry keeps its own length, an opening that runs past midnight (20:00 to 02:00)
     * still counts as open at 01:00 of the next day, and the week rolls over from the last day to
     * the first the same way.
     */
    fun isWorkingNow(schedule: List<Schedule>): Boolean {
        val now = nowSeconds()
        // floorMod keeps the offset within 0..WEEK-1, even when the stored week lies in the
        // future. Example: an entry starting at 1,000,000 and lasting 36,000 seconds, checked at
        // 1,000,000 + 604,800 + 3,600, gives offset 3,600 < 36,000, so it is open.
        return schedule.any { it.isActive && Math.floorMod(now - it.startTime, WEEK) < getOpeningLength(it) }
    }

    protected fun nowMillis(): Long = clock()

    // Integer division drops the milliseconds, so for the positive instants of a clock this is the
    // floor.
    protected fun nowSeconds(): Long = clock() / 1000

    /**
     * An end at or before the start means the opening closes on the next day: 20:00 to 02:00 lasts
     * 6 hours, and an end equal to the start keeps it open for a whole day.
     */
    protected fun getOpeningLength(schedule: Schedule): Long {
        val length = schedule.endTime - schedule.startTime
        // Example: start 72,000 (20:00) and end 7,200 (02:00) give -64,800, and adding 86,400
        // gives 21,600, which is six hours. Equal times give 0 and so a full 86,400.
        return if (length > 0) length else length + DAY
    }

    /**
     * The first weekly repeat of the entry's start at or after the given epoch second.
     */
    protected fun getNextStart(schedule: Schedule, fromSeconds: Long): Long =
        fromSeconds + Math.floorMod(schedule.startTime - fromSeconds, WEEK)

    /**
     * Epoch seconds of the midnight that starts the calendar day lying daysFromToday days after
     * today in the given zone. Days are counted on the calendar, so a day with a daylight saving
     * change is 23 or 25 hours long. An empty or unknown zone id means GMT, as in TimeZone.
     */
    protected fun getDayStart(timezone: String, daysFromToday: Int): Long {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone))
        calendar.timeInMillis = nowMillis()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // The day is added only after the time is cleared, so the result is the later midnight
        // itself even across a daylight saving change.
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday)
        return calendar.timeInMillis / 1000
    }

    private companion object {
        const val DAY = 24 * 60 * 60L
        const val WEEK = 7 * DAY
    }
}
