/*
 * An AppBarLayout behaviour that is set from a layout, hence the constructor taking a context and
 * attributes. Both nested scroll callbacks let the parent behaviour move the bar first, then pass
 * the vertical delta to stopNestedScrollIfNeeded. The delta passed is the part the list left
 * unconsumed after it scrolled, or the whole delta before it scrolled.
 */
package live.dots.ui.companies.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout

/**
 * An app bar behaviour whose fling stops once the bar is fully expanded or collapsed, so a fling of
 * the list no longer makes the bar jump back and forth.
 */
class FixedAppBarLayoutBehavior(context: Context, attrs: AttributeSet) :
    AppBarLayout.Behavior(context, attrs) {

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            type, consumed
        )
        // Checks the unconsumed delta, after the parent has applied it to the bar.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // Checks the whole delta before the list scrolls, after the parent has taken its share.
        stopNestedScrollIfNeeded(dy, child, target, type)
    }

    /**
     * Only the fling (non-touch) scroll is stopped, and only when it pushes past an end the bar has
     * already reached: up at offset 0, down at the full scroll range.
     */
    private fun stopNestedScrollIfNeeded(dy: Int, child: AppBarLayout, target: View, type: Int) {
        // Touch scrolls are never stopped here; only the fling that follows them is.
        if (type != ViewCompat.TYPE_NON_TOUCH) return
        val offset = topAndBottomOffset
        // The offset runs from 0 when fully expanded down to -totalScrollRange when fully
        // collapsed. With a 300 px range, a negative dy at offset 0 or a positive dy at -300 stops
        // the fling, while at -150 the fling keeps moving the bar.
        if ((dy < 0 && offset == 0) || (dy > 0 && offset == -child.totalScrollRange)) {
            // Ends the target's fling, so no further non-touch deltas arrive for it.
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
        }
    }
}
