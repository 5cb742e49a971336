package com.google.android.gms.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.hypot

/**
 * Stand-in for the maps SDK's `MapView` (play-services-maps needs Google Play services, which a
 * Robolectric host has not, so its map never got ready). Written from the app's calls: a plain
 * background holding one [GoogleMap]; once [onCreate] has run, each [getMapAsync] callback gets
 * that map, posted on the main looper (as the SDK does), until [onDestroy]. A finger dragged over
 * the view pans the camera with it, as on a device: the move starts (REASON_GESTURE) once the
 * finger passes the touch slop, and the camera is idle when the finger is lifted.
 */
class MapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val map = GoogleMap(this)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val waiting = mutableListOf<OnMapReadyCallback>()
    private var created = false
    private var destroyed = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    init {
        setBackgroundColor(Color.rgb(229, 227, 223))
    }

    /**
     * No thread check here, whereas the SDK's getMapAsync throws IllegalStateException when called
     * off the main thread.
     */
    fun getMapAsync(callback: OnMapReadyCallback) {
        if (created) deliver(callback) else waiting += callback
    }

    private fun deliver(callback: OnMapReadyCallback) {
        mainHandler.post { if (!destroyed) callback.onMapReady(map) }
    }

    /**
     * savedInstanceState is ignored here, while the SDK's MapView restores the map's saved state
     * from it.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        created = true
        waiting.forEach { deliver(it) }
        waiting.clear()
    }

    /**
     * Empty here, like onPause and onLowMemory, whereas the SDK's MapView passes these lifecycle
     * calls on to the map it hosts.
     */
    fun onResume() {}

    fun onPause() {}

    fun onDestroy() {
        destroyed = true
        mainHandler.removeCallbacksAndMessages(null)
        map.stop()
    }

    fun onLowMemory() {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = downX
                lastY = downY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && hypot(event.x - downX, event.y - downY) > touchSlop) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                    map.startGesture()
                }
                if (dragging) {
                    map.scrollBy(event.x - lastX, event.y - lastY)
                    lastX = event.x
                    lastY = event.y
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    map.endGesture()
                }
            }
        }
        return true
    }
}
