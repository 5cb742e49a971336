/*
 * Schedules and cancels one broadcast alarm to NotificationReceiver. Both functions build the same
 * PendingIntent: same request code, component and action. Because of that, the system treats them
 * as one: scheduleOneTimeAlarm creates or refreshes it, and removePendingAlarms finds it only if
 * it already exists.
 */
package live.dots.utils.helpers.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock

/**
 * The abandoned-cart reminder: MainActivity schedules it when the app goes to the background with
 * a cart, and removes it when the user comes back. Only one is ever pending; scheduling again
 * moves it.
 */
object NotificationsScheduler {

    /** How long after leaving the app the reminder comes. */
    const val REMINDER_DELAY_MS = 60 * 60 * 1000L

    /**
     * Together with the receiver component and ACTION_ABANDONED_CART, this code identifies the
     * single PendingIntent. Scheduling and removal must use the same value to match each other.
     */
    private const val REQUEST_CODE = 4201

    const val ACTION_ABANDONED_CART = "live.dots.ACTION_ABANDONED_CART"

    fun scheduleOneTimeAlarm(context: Context) {
        // Elapsed realtime ignores wall-clock and time zone changes. An alarm set at
        // elapsedRealtime 10,000,000 ms targets 13,600,000 ms.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // An inexact alarm needs no permission and may be delayed while the device dozes.
        alarmManager.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + REMINDER_DELAY_MS,
            pendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT)!!
        )
    }

    fun removePendingAlarms(context: Context) {
        // With FLAG_NO_CREATE the lookup returns null when no matching PendingIntent exists, so
        // with nothing scheduled this returns without touching AlarmManager.
        val pending = pendingIntent(context, PendingIntent.FLAG_NO_CREATE) ?: return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancelling the alarm stops the delivery. Cancelling the PendingIntent as well removes
        // it, so a later FLAG_NO_CREATE lookup finds nothing.
        alarmManager.cancel(pending)
        pending.cancel()
    }

    /**
     * FLAG_IMMUTABLE is added to whichever flag the caller passes, so the broadcast is delivered
     * with exactly this intent.
     */
    private fun pendingIntent(context: Context, flags: Int): PendingIntent? =
        PendingIntent.getBroadcast(
            context,
            REQUEST_CODE,
            Intent(context, NotificationReceiver::class.java).setAction(ACTION_ABANDONED_CART),
            flags or PendingIntent.FLAG_IMMUTABLE
        )
}
