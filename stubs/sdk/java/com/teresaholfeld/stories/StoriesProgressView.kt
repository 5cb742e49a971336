package com.teresaholfeld.stories

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Stand-in for the `StoriesProgressView` library, which the registry here does not serve. Written
 * from the app's calls: a row of [setStoriesCount] segments; the current one fills over
 * [setStoryDuration], then the next starts ([StoriesListener.onNext]) until the last one ends
 * ([StoriesListener.onComplete]). [skip] and [reverse] step forwards and back, [pause] and
 * [resume] hold the running segment, [destroy] stops everything.
 */
class StoriesProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Told when a story ends and the next starts, when going back, and after the last story. */
    interface StoriesListener {
        fun onNext()
        fun onPrev()
        fun onComplete()
    }

    private var listener: StoriesListener? = null
    private val segments = mutableListOf<Segment>()
    private var duration = 3000L
    private var current = -1
    private var elapsed = 0L // ms of the current story shown so far
    private var lastTick = 0L
    private var running = false
    private val handler = Handler(Looper.getMainLooper())
    private val tick = Runnable { step() }

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesListener(listener: StoriesListener?) { this.listener = listener }

    fun setStoryDuration(duration: Long) { this.duration = duration.coerceAtLeast(1) }

    fun setStoriesCount(count: Int) {
        destroy()
        removeAllViews()
        segments.clear()
        val gap = (4 * resources.displayMetrics.density).toInt()
        repeat(count) { i ->
            val segment = Segment(context)
            segments += segment
            addView(segment, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { if (i > 0) marginStart = gap })
        }
    }

    /** Starts story [from]; the segments before it show as watched. */
    fun startStories(from: Int = 0) {
        if (segments.isEmpty()) return
        current = from.coerceIn(0, segments.size - 1)
        segments.forEachIndexed { i, s -> s.progress = if (i < current) 1f else 0f }
        play()
    }

    /** Ends the running story now, as if its time ran out. */
    fun skip() {
        if (current >= 0) next()
    }

    /** Restarts the running story after going back one, or restarts the first one. */
    fun reverse() {
        if (current < 0) return
        segments[current].progress = 0f
        if (current > 0) {
            current--
            segments[current].progress = 0f
            listener?.onPrev()
        }
        play()
    }

    /** Holds the running story where it is. */
    fun pause() {
        if (!running) return
        step()
        running = false
        handler.removeCallbacks(tick)
    }

    fun resume() {
        if (running || current < 0) return
        running = true
        lastTick = SystemClock.uptimeMillis()
        handler.post(tick)
    }

    fun destroy() {
        running = false
        handler.removeCallbacks(tick)
        current = -1
    }

    private fun play() {
        elapsed = 0L
        running = false
        handler.removeCallbacks(tick)
        resume()
    }

    /** Adds the time since the last tick to the running story and ends it when its time is up. */
    private fun step() {
        if (!running) return
        val now = SystemClock.uptimeMillis()
        elapsed += now - lastTick
        lastTick = now
        segments[current].progress = (elapsed.toFloat() / duration).coerceAtMost(1f)
        if (elapsed >= duration) next() else { handler.removeCallbacks(tick); handler.postDelayed(tick, FRAME_MS) }
    }

    private fun next() {
        segments[current].progress = 1f
        if (current < segments.size - 1) {
            current++
            play()
            listener?.onNext()
        } else {
            destroy()
            listener?.onComplete()
        }
    }

    /** One story's bar: a faint track with the watched part filled. */
    private class Segment(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        var progress = 0f
            set(value) { field = value; invalidate() }

        override fun onDraw(canvas: Canvas) {
            val r = height / 2f
            paint.color = Color.argb(0x66, 0xFF, 0xFF, 0xFF)
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), r, r, paint)
            paint.color = Color.WHITE
            canvas.drawRoundRect(0f, 0f, width * progress, height.toFloat(), r, r, paint)
        }
    }

    private companion object {
        const val FRAME_MS = 16L
    }
}
