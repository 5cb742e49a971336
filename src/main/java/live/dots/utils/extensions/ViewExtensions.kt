/*
 * Both helpers act on the view they extend. clickWithThrottle keeps its timing state inside the
 * listener object, so every view and every call gets its own timer.
 */
package live.dots.utils.extensions

import android.os.SystemClock
import android.view.View

/**
 * Small View helpers: visibility from a flag and a click listener that ignores repeated taps.
 */

/**
 * The default pause between two accepted clicks, in milliseconds.
 */
const val DEFAULT_CLICK_THROTTLE_MS = 500L

/**
 * Shows the view when [isVisible] is true and removes it from the layout (GONE) otherwise.
 */
fun View.visible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Sets a click listener that runs [action] at most once per [throttleTime] ms, so a fast double
 * tap does not open a screen twice. The first click always runs. Replaces any earlier click
 * listener of the view.
 */
fun View.clickWithThrottle(throttleTime: Long = DEFAULT_CLICK_THROTTLE_MS, action: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        // Null until the first accepted click, so that first click is never compared with a
        // made-up time (the uptime clock can be small right after boot or in tests).
        private var lastClickTime: Long? = null

        override fun onClick(v: View) {
            // elapsedRealtime keeps counting during deep sleep and ignores changes to the wall
            // clock, so changing the device time cannot block or release clicks.
            val now = SystemClock.elapsedRealtime()
            val last = lastClickTime

            // Example with 500 ms: of clicks at 1000, 1300 and 1500, the ones at 1000 and 1500
            // run. The click at 1300 is dropped and does not reset the window.
            if (last != null && now - last < throttleTime) {
                return
            }

            lastClickTime = now
            action()
        }
    })
}
