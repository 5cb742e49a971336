/*
 * Builds on ScheduleHelper's weekly arithmetic to answer whether a company or category is open,
 * and what hours text to show. Company entries are epoch-second instants that repeat weekly. They
 * are ordered with getNextStart and formatted in the time zone passed in. Category entries are
 * weekday ids with clock texts, read on the device clock in the device zone. Every notion of now
 * comes from the clock passed to the constructor.
 */
package live.dots.utils.helpers.schedulers

import android.content.Context
import android.content.res.Resources
import java.sql.Timestamp
import java.util.Calendar
import live.dots.R
import live.dots.model.company.CategorySchedule
import live.dots.model.company.CompanyShort
import live.dots.model.company.Schedule
import live.dots.utils.dateToString
import live.dots.utils.getDayNameById
import live.dots.utils.helpers.LanguageHelper

/**
 * Company and category working hours: whether they work now and the texts shown while a company
 * is closed. Hours are written like the lines of getSchedule in Utils.kt ("open_from 10:00 open_to
 * 22:00"), from the same strings and time formats.
 */
class CompanyScheduleHelper(clock: () -> Long = { System.currentTimeMillis() }) : ScheduleHelper(clock) {

    /**
     * The text of the company list row that replaces the delivery info while a company is closed.
     * It is null when the row needs none: for a company whose status is not 1 (the row shows it as
     * temporarily closed by itself) and for a company that is open now.
     *
     * Otherwise it names the next opening, wherever it falls in the week: the day name and hours
     * of that entry, as "Tuesday open_from 09:00 open_to 21:00". A schedule with no active day at
     * all gives the day-off text alone. Strings come from LanguageHelper, so they follow the app
     * language, not the device's.
     */
    fun getScheduleText(company: CompanyShort, context: Context, dateFormatType: String, timezone: String): String? {
        // Only a company with status 1 and no opening running now reaches the next-opening search.
        if (company.status != 1 || isWorkingNow(company.schedule)) return null
        return getNextOpeningText(company.schedule, LanguageHelper.setResources(context), dateFormatType, timezone)
    }

    internal fun getNextOpeningText(schedule: List<Schedule>, res: Resources, dateFormatType: String, timezone: String): String {
        val now = nowSeconds()
        // minByOrNull on the next start picks the soonest opening at or after now. Example: at
        // Monday 23:00, entries for Tuesday 09:00 and Wednesday 09:00 start 10 and 34 hours later,
        // so Tuesday wins. An entry that started earlier and is still running would count from its
        // start a week later.
        val next = schedule.filter { it.isActive }.minByOrNull { getNextStart(it, now) }
            ?: return res.getString(R.string.restaurant_day_off)
        // The day name comes from the chosen entry's id, so it names that opening's weekday, which
        // may not be today.
        return getDayNameById(res, next.id) + " " + getHoursText(next, res, dateFormatType, timezone)
    }

    /**
     * The hours of today and tomorrow, as calendar days in the company's time zone, for the
     * preorder alert: first is today, second is tomorrow. An opening belongs to the day it starts
     * on, so one that runs from 20:00 to 02:00 is part of the day it opens. Several openings on one
     * day are joined with ", " in the order they start, and a day without an active opening reads
     * as the day-off text.
     */
    fun getScheduleForTheTwoDays(
        schedule: List<Schedule>,
        res: Resources,
        dateFormatType: String,
        timezone: String
    ): Pair<String, String> {
        // Three calendar midnights bound the two days. Taking them from getDayStart, rather than
        // adding 86,400 seconds, keeps a 23- or 25-hour day whole.
        val todayStart = getDayStart(timezone, 0)
        val tomorrowStart = getDayStart(timezone, 1)
        val dayAfterStart = getDayStart(timezone, 2)
        return Pair(
            getDayText(schedule, todayStart, tomorrowStart, res, dateFormatType, timezone),
            getDayText(schedule, tomorrowStart, dayAfterStart, res, dateFormatType, timezone)
        )
    }

    /**
     * Category hours have no instants, only the weekday id and "HH:mm" texts, so they are read on
     * the device clock in the device's time zone. Ids count the days from Monday (1) to Sunday (7),
     * as the day names do. Only entries with status 1 count. An end at or before the start runs past midnight: an entry
     * for Friday from 22:00 to 03:00 is open on Friday from 22:00 and on Saturday until 03:00. An
     * end equal to the start keeps the whole day open. Unreadable times make the entry closed.
     */
    fun isCategoryWorkingNow(schedule: List<CategorySchedule>): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = nowMillis()
        // Calendar numbers Sunday 1 to Saturday 7. (d + 5) % 7 + 1 maps Monday 2 to 1 and Sunday 1
        // to 7, matching the entry ids. Example: Saturday 7 gives 12 % 7 + 1 = 6.
        val today = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
        // Steps back one day within 1..7. Today 1 gives 6 % 7 + 1 = 7, and today 5 gives 10 % 7 +
        // 1 = 4.
        val yesterday = (today + 5) % 7 + 1
        // Minutes from midnight, 0 to 1439, on the same scale as the parseMinutes results.
        val minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)

        return schedule.any {
            val start = parseMinutes(it.start)
            val end = parseMinutes(it.end)
            if (it.status != 1 || start == null || end == null) return@any false
            // Example: an entry from 22:00 to 03:00 has start 1320 and end 180, so it runs past
            // midnight. At 01:30 on the following day, minute 90, the yesterday branch gives 90 <
            // 180, which is open.
            val pastMidnight = end <= start
            when (it.id) {
                // On its own day the entry opens at start. When it runs past midnight it stays
                // open to the end of that day; otherwise it stays open until end, exclusive.
                today -> minute >= start && (pastMidnight || minute < end)
                // The carried-over morning counts only for an entry that runs past midnight. When
                // start equals end, this branch keeps it open the next day until that same time,
                // so a whole-day entry from 10:00 lasts until 10:00.
                yesterday -> pastMidnight && minute < end
                else -> false
            }
        }
    }

    private fun getDayText(
        schedule: List<Schedule>,
        dayStart: Long,
        nextDayStart: Long,
        res: Resources,
        dateFormatType: String,
        timezone: String
    ): String {
        // An entry belongs to the day when its first start at or after that midnight falls before
        // the next midnight. Example: for Tuesday 00:00, a Tuesday 20:00 entry starts 20 hours
        // later and is kept. A Monday 20:00 entry next starts six days later and is dropped.
        val openings = schedule.filter { it.isActive && getNextStart(it, dayStart) < nextDayStart }
            .sortedBy { getNextStart(it, dayStart) }
        // A day with no active entry starting inside it reads as a day off, even while an opening
        // from the evening before is still running.
        if (openings.isEmpty()) return res.getString(R.string.restaurant_day_off)
        return openings.joinToString(", ") { getHoursText(it, res, dateFormatType, timezone) }
    }

    private fun getHoursText(schedule: Schedule, res: Resources, dateFormatType: String, timezone: String): String {
        // Any value other than "US" gets the 24-hour format. "US" gives 12-hour times with a
        // day-period marker.
        val format = if (dateFormatType == "US") "h:mm a" else "HH:mm"
        // startTime is in seconds while Timestamp takes milliseconds. The instant is formatted in
        // the zone passed in, not the device's.
        val start = dateToString(Timestamp(schedule.startTime * 1000L), format, timezone)
        val end = dateToString(Timestamp(schedule.endTime * 1000L), format, timezone)
        return res.getString(R.string.open_from) + " " + start + " " + res.getString(R.string.open_to) + " " + end
    }

    /**
     * "HH:mm" and "HH:mm:ss" give minutes from midnight; seconds are dropped.
     */
    private fun parseMinutes(time: String): Int? {
        // Surrounding spaces are trimmed. A missing or non-numeric hour or minute part gives null,
        // which isCategoryWorkingNow treats as closed. Example: "09:30:15" gives 9 * 60 + 30 =
        // 570.
        val parts = time.trim().split(":")
        val hours = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val minutes = parts.getOrNull(1)?.toIntOrNull() ?: return null
        return hours * 60 + minutes
    }
}
