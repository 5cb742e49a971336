/*
 * Keeps one KeyboardWatcher per listener in a process-wide map. Each watcher registers on the
 * activity's content view for layout and detach events. On every layout it compares the root
 * view's height with the visible display frame. Adding a listener first removes its old watcher,
 * and a watcher is removed either explicitly or when its view detaches, which also unregisters it
 * from the view.
 */
package live.dots.utils.helpers

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Soft keyboard helpers: tells listeners when the keyboard opens or closes, and closes it.
 *
 * The keyboard is taken as open when the activity's visible frame is more than 200 dp shorter
 * than its window (system bars alone take less). A listener hears the state once after its first
 * layout, then only on changes, until it is removed or the activity's window goes away.
 */
object KeyboardUtils {

    private const val KEYBOARD_MIN_HEIGHT_DP = 200

    /**
     * Holds strong references, so a listener stays reachable until it is removed or its activity's
     * content view detaches.
     */
    private val watchers = mutableMapOf<SoftKeyboardToggleListener, KeyboardWatcher>()

    /**
     * Hears the keyboard opening (true) and closing (false).
     */
    interface SoftKeyboardToggleListener {
        fun onToggleSoftKeyboard(isVisible: Boolean)
    }

    /**
     * Starts telling [listener] about the keyboard of [activity]; adding the same listener again
     * moves it to the new activity.
     */
    fun addKeyboardToggleListener(activity: Activity, listener: SoftKeyboardToggleListener) {
        // Removing first detaches the old watcher from its view, so the listener never hears from
        // two activities at once.
        removeKeyboardToggleListener(listener)
        // If there is no content view, nothing is registered, and the old watcher is already gone.
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        watchers[listener] = KeyboardWatcher(root, listener)
    }

    /**
     * Stops telling [listener] about the keyboard; does nothing for an unknown listener.
     */
    fun removeKeyboardToggleListener(listener: SoftKeyboardToggleListener) {
        watchers.remove(listener)?.detach()
    }

    /**
     * Closes the keyboard opened for the window that holds [activeView].
     */
    fun forceCloseKeyboard(activeView: View) {
        val inputMethodManager =
            activeView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(activeView.windowToken, 0)
    }

    /**
     * Watches the layouts of one activity's content view for one listener.
     */
    private class KeyboardWatcher(
        private val root: View,
        private val listener: SoftKeyboardToggleListener
    ) : ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {

        private val density = root.resources.displayMetrics.density
        /**
         * Null until the first layout, so the first computed state is always reported, even when
         * it is false.
         */
        private var wasVisible: Boolean? = null

        init {
            root.viewTreeObserver.addOnGlobalLayoutListener(this)
            root.addOnAttachStateChangeListener(this)
        }

        override fun onGlobalLayout() {
            val visibleFrame = Rect()
            root.getWindowVisibleDisplayFrame(visibleFrame)
            // Example at density 2.5: a root view of 2400px and a visible frame of 1500px leave
            // 900px, which is 360 dp and counts as open. A 150px status bar alone is 60 dp and
            // counts as closed.
            val hiddenHeight = root.rootView.height - visibleFrame.height()
            val isVisible = hiddenHeight / density > KEYBOARD_MIN_HEIGHT_DP

            if (isVisible != wasVisible) {
                wasVisible = isVisible
                listener.onToggleSoftKeyboard(isVisible)
            }
        }

        override fun onViewAttachedToWindow(v: View) = Unit

        // The activity is gone: forget the listener so neither it nor the activity leaks, unless
        // the listener has meanwhile moved to another activity.
        override fun onViewDetachedFromWindow(v: View) {
            // This identity check leaves a newer watcher for the same listener in the map.
            if (watchers[listener] === this) {
                watchers.remove(listener)
            }
            detach()
        }

        fun detach() {
            root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            root.removeOnAttachStateChangeListener(this)
        }
    }
}
