/*
 * Builds a one-shot LinearSmoothScroller that overrides the default snap preference, then hands it
 * to the layout manager, which drives the scroll.
 */
package live.dots.utils.extensions

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smooth scrolling helpers for lists.
 */

/**
 * Smoothly scrolls the list until the item at [snapPosition] lines up with the list's start (or
 * the edge [snapMode] names), instead of stopping as soon as the item is barely visible. Does
 * nothing without a layout manager or for a negative position.
 */
fun RecyclerView.smoothSnapToPosition(
    context: Context,
    snapPosition: Int,
    snapMode: Int = LinearSmoothScroller.SNAP_TO_START
) {
    val manager = layoutManager ?: return
    if (snapPosition < 0) return

    // Both axes get the same preference, so the helper works for vertical and horizontal lists
    // alike. SNAP_TO_END or SNAP_TO_ANY can be passed instead.
    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = snapMode

        override fun getHorizontalSnapPreference(): Int = snapMode
    }
    smoothScroller.targetPosition = snapPosition
    manager.startSmoothScroll(smoothScroller)
}
