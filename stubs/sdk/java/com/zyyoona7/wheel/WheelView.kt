package com.zyyoona7.wheel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt

/**
 * Stand-in for the `WheelView` picker library, which the registry here does not serve. Written from
 * the app's calls: a vertical wheel of [setData] items (shown by `toString()`) with the selected one
 * in the middle between two dividers; dragging scrolls it, a fling runs on and settles on an item, a
 * tap on an item scrolls to it, and each settled change is reported through
 * [setOnItemSelectedListener]. Not generic: the app names the class without a type argument.
 */
class WheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** Receives the item the wheel settled on and its position. */
    fun interface OnItemSelectedListener {
        fun onItemSelected(wheelView: WheelView, data: Any?, position: Int)
    }

    private var items: List<*> = emptyList<Any?>()
    private var visibleItems = 5
    private var offset = 0f // scroll distance in px: position * itemHeight when settled
    private var selected = 0
    private var curved = false
    private var refractRatio = 1f
    private var showDivider = false
    private var listener: OnItemSelectedListener? = null
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val dividerPaint = Paint().apply { color = Color.LTGRAY; strokeWidth = 1f }
    private var textSizePx = sp(16f)
    private val normalTextColor = Color.GRAY
    private var selectedTextColor = Color.BLACK
    private val scroller = Scroller(context)
    private var velocityTracker: VelocityTracker? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val maxFling = ViewConfiguration.get(context).scaledMaximumFlingVelocity
    private var downY = 0f
    private var lastY = 0f
    private var dragging = false

    fun setData(data: List<*>) {
        items = data.toList()
        setSelectedItemPosition(selected)
    }

    /** Shows [position] (clamped to the items) without reporting it. */
    fun setSelectedItemPosition(position: Int) {
        scroller.forceFinished(true)
        selected = position.coerceIn(0, (items.size - 1).coerceAtLeast(0))
        offset = selected * itemHeight
        invalidate()
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) { this.listener = listener }
    fun setTextSize(size: Float, isSp: Boolean = false) {
        textSizePx = if (isSp) sp(size) else size
        invalidate()
    }
    fun setSelectedItemTextColor(@ColorInt color: Int) { selectedTextColor = color; invalidate() }
    fun setDividerColorRes(@ColorRes res: Int) {
        dividerPaint.color = ContextCompat.getColor(context, res)
        invalidate()
    }
    fun setDividerHeight(height: Float, isDp: Boolean = false) {
        dividerPaint.strokeWidth = if (isDp) height * resources.displayMetrics.density else height
        invalidate()
    }
    fun setShowDivider(show: Boolean) { showDivider = show; invalidate() }
    fun setCurved(curved: Boolean) { this.curved = curved; invalidate() }
    /** Text size of the items off the middle, as a share of the selected item's. */
    fun setRefractRatio(ratio: Float) { refractRatio = ratio.coerceIn(0f, 1f); invalidate() }
    fun setVisibleItems(count: Int) {
        visibleItems = count.coerceAtLeast(1)
        offset = selected * itemHeight
        invalidate()
    }

    private fun sp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)

    private val itemHeight: Float
        get() = if (height > 0) (height - paddingTop - paddingBottom).toFloat() / visibleItems else textSizePx * 2

    private val maxOffset get() = (items.size - 1).coerceAtLeast(0) * itemHeight

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = paddingTop + paddingBottom + (textSizePx * 2 * visibleItems).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec),
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        offset = selected * itemHeight
    }

    override fun onDraw(canvas: Canvas) {
        val ih = itemHeight
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val half = ih * visibleItems / 2
        for ((i, item) in items.withIndex()) {
            val dy = i * ih - offset // item centre relative to the middle
            if (abs(dy) > half + ih) continue
            val nearness = (1f - abs(dy) / ih).coerceIn(0f, 1f) // 1 in the middle, 0 one item off
            // Curved: items shrink, fade and draw closer together towards the edges.
            val shrink = if (curved) cos((dy / (half + ih)).coerceIn(-1f, 1f) * PI.toFloat() / 2) else 1f
            val refract = refractRatio + (1 - refractRatio) * nearness
            textPaint.textSize = textSizePx * refract * (0.7f + 0.3f * shrink)
            textPaint.color = if (nearness > 0.5f) selectedTextColor else normalTextColor
            textPaint.alpha = (255 * (0.35f + 0.65f * shrink)).toInt()
            val y = centerY + dy * (if (curved) (0.85f + 0.15f * shrink) else 1f)
            val baseline = y - (textPaint.ascent() + textPaint.descent()) / 2
            canvas.drawText(item.toString(), cx, baseline, textPaint)
        }
        if (showDivider) {
            val left = paddingLeft.toFloat()
            val right = (width - paddingRight).toFloat()
            canvas.drawLine(left, centerY - ih / 2, right, centerY - ih / 2, dividerPaint)
            canvas.drawLine(left, centerY + ih / 2, right, centerY + ih / 2, dividerPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || items.isEmpty()) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                parent?.requestDisallowInterceptTouchEvent(true)
                downY = event.y; lastY = event.y; dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(event.y - downY) > touchSlop) dragging = true
                if (dragging) {
                    offset = (offset - (event.y - lastY)).coerceIn(0f, maxOffset)
                    invalidate()
                }
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    tracker.computeCurrentVelocity(1000, maxFling.toFloat())
                    val velocity = -tracker.yVelocity.toInt()
                    scroller.fling(0, offset.toInt(), 0, velocity, 0, 0, 0, maxOffset.toInt())
                    scroller.finalY = snap(scroller.finalY.toFloat())
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
                    val target = selected + ((event.y - centerY) / itemHeight).roundToInt()
                    val distance = snap(target * itemHeight) - offset.toInt()
                    scroller.startScroll(0, offset.toInt(), 0, distance, 250)
                    performClick()
                }
                velocityTracker?.recycle(); velocityTracker = null
                parent?.requestDisallowInterceptTouchEvent(false)
                postInvalidateOnAnimation()
                if (scroller.isFinished) settle()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /** The offset of the item nearest [y], within the items. */
    private fun snap(y: Float): Int = (nearest(y) * itemHeight).roundToInt()

    private fun nearest(y: Float) = (y / itemHeight).roundToInt().coerceIn(0, (items.size - 1).coerceAtLeast(0))

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.currY.toFloat()
            postInvalidateOnAnimation()
            if (scroller.isFinished) settle()
        }
    }

    private fun settle() {
        val position = nearest(offset)
        offset = position * itemHeight
        invalidate()
        if (position != selected) {
            selected = position
            listener?.onItemSelected(this, items.getOrNull(position), position)
        }
    }
}
