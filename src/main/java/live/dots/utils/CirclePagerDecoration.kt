/*
 * Draws the dots in onDrawOver, after the items, so they always sit on top of them; getItemOffsets
 * only adds the bottom strip. All sizes are dp constants turned into pixels once, using the system
 * display density taken when the decoration is created.
 */
package live.dots.utils

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Page indicator for a horizontal pager list: one dot per item, centered at the bottom, the dot of
 * the page nearest the list's center in [activeColor] and the others in [inactiveColor]. With
 * [reserveSpace] the items get an empty strip below them for the dots; without it (full-screen
 * pages) the dots are drawn over the bottom of the pages. A list of one item shows no dots.
 */
class CirclePagerDecoration(
    private val reserveSpace: Boolean = true,
    @ColorInt private val activeColor: Int,
    @ColorInt private val inactiveColor: Int
) : RecyclerView.ItemDecoration() {

    private val density = Resources.getSystem().displayMetrics.density

    /**
     * Truncated to whole pixels because item offsets are ints; the dot row is later centred on
     * half of this height.
     */
    private val stripHeight = (INDICATOR_STRIP_DP * density).toInt()
    private val radius = DOT_RADIUS_DP * density
    private val gap = DOT_GAP_DP * density

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (reserveSpace) {
            outRect.bottom = stripHeight
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val itemCount = parent.adapter?.itemCount ?: return
        if (itemCount <= 1) return

        // Each dot takes its diameter plus one gap, and the last gap is removed from the total. At
        // density 2: radius 6 px, gap 12 px, step 24 px, and 3 items span 3*24-12 = 60 px. The
        // first centre is therefore (width-60)/2 + 6.
        val step = radius * 2 + gap
        val totalWidth = step * itemCount - gap
        val startX = (parent.width - totalWidth) / 2f + radius
        // The row sits on the middle line of the bottom strip, measured up from the list's bottom
        // edge whether or not the strip was reserved.
        val y = parent.height - stripHeight / 2f
        // NO_POSITION matches no index in the loop below, so when no child is laid out every dot
        // is drawn inactive.
        val activePosition = findActivePosition(parent)

        for (position in 0 until itemCount) {
            paint.color = if (position == activePosition) activeColor else inactiveColor
            canvas.drawCircle(startX + position * step, y, radius, paint)
        }
    }

    /**
     * The adapter position of the child whose center is nearest the list's center, or
     * NO_POSITION when no child is laid out.
     */
    private fun findActivePosition(parent: RecyclerView): Int {
        val parentCenter = parent.width / 2f
        var nearest: View? = null
        var nearestDistance = Float.MAX_VALUE

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val distance = abs((child.left + child.right) / 2f - parentCenter)
            // Only a strictly smaller distance replaces the current choice, so on a tie the
            // earlier child keeps the active dot.
            if (distance < nearestDistance) {
                nearestDistance = distance
                nearest = child
            }
        }

        return nearest?.let { parent.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
    }

    private companion object {
        const val INDICATOR_STRIP_DP = 20
        const val DOT_RADIUS_DP = 3
        const val DOT_GAP_DP = 6
    }
}
