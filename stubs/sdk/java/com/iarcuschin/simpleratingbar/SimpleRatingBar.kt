package com.iarcuschin.simpleratingbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

/**
 * Stand-in for the `SimpleRatingBar` view library, which the registry here does not serve. Written
 * from the app's calls: a row of five stars holding a whole-star [rating] between 0 and 5, set by
 * touch and reported through [setOnRatingBarChangeListener].
 */
class SimpleRatingBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** Called on every change of the rating, with `fromUser` true when it came from a touch. */
    fun interface OnRatingBarChangeListener {
        fun onRatingChanged(simpleRatingBar: SimpleRatingBar, rating: Float, fromUser: Boolean)
    }

    /**
     * Always five stars with the colours below, because this stub reads no srb_ attributes from
     * the layout, while the library takes its star count and colours from them.
     */
    private val numberOfStars = 5
    private var current = 0f

    /** The rating, kept between 0 and the number of stars and rounded to whole stars. */
    var rating: Float
        get() = current
        set(value) = setRating(value, false)

    private var listener: OnRatingBarChangeListener? = null
    private var starBackgroundColor = Color.LTGRAY
    private var fillColor = Color.rgb(0xFF, 0xB3, 0x00)
    private var pressedStarBackgroundColor = Color.LTGRAY
    private var pressedFillColor = Color.rgb(0xFF, 0xB3, 0x00)
    private var pressed = false
    private val gap = 4 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val star = Path()

    fun setOnRatingBarChangeListener(listener: OnRatingBarChangeListener?) { this.listener = listener }
    fun setStarBackgroundColor(color: Int) { starBackgroundColor = color; invalidate() }
    fun setFillColor(color: Int) { fillColor = color; invalidate() }
    fun setPressedStarBackgroundColor(color: Int) { pressedStarBackgroundColor = color; invalidate() }
    fun setPressedFillColor(color: Int) { pressedFillColor = color; invalidate() }

    private fun setRating(value: Float, fromUser: Boolean) {
        val clamped = Math.round(value.coerceIn(0f, numberOfStars.toFloat())).toFloat()
        if (clamped == current) return
        current = clamped
        invalidate()
        listener?.onRatingChanged(this, current, fromUser)
    }

    /** The star's side: the height, or less where five stars and their gaps do not fit the width. */
    private val starSize
        get() = minOf((height - paddingTop - paddingBottom).toFloat(),
            (width - paddingLeft - paddingRight - (numberOfStars - 1) * gap) / numberOfStars)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = resolveSize((32 * resources.displayMetrics.density).toInt(), heightMeasureSpec)
        val size = h - paddingTop - paddingBottom
        val w = paddingLeft + paddingRight + numberOfStars * size + ((numberOfStars - 1) * gap).toInt()
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), h)
    }

    override fun onDraw(canvas: Canvas) {
        val size = starSize
        if (size <= 0f) return
        for (i in 0 until numberOfStars) {
            val left = paddingLeft + i * (size + gap)
            makeStar(left, paddingTop.toFloat(), size)
            paint.color = when {
                i < rating -> if (pressed) pressedFillColor else fillColor
                else -> if (pressed) pressedStarBackgroundColor else starBackgroundColor
            }
            canvas.drawPath(star, paint)
        }
    }

    private fun makeStar(left: Float, top: Float, size: Float) {
        star.reset()
        val cx = left + size / 2
        val cy = top + size / 2
        for (k in 0 until 10) {
            val r = if (k % 2 == 0) size / 2 else size / 5
            val angle = -PI / 2 + k * PI / 5
            val x = cx + (r * cos(angle)).toFloat()
            val y = cy + (r * sin(angle)).toFloat()
            if (k == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        star.close()
    }

    /** A touch at x gives as many stars as reach x: left of the first star gives 0. */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val step = starSize + gap
        if (step > gap) setRating(ceil((event.x - paddingLeft) / step), true)
        pressed = event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE
        if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
        invalidate()
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
