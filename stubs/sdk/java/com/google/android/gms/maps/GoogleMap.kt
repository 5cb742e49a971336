package com.google.android.gms.maps

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

/**
 * Stand-in for the maps SDK's `GoogleMap` (play-services-maps needs Google Play services, which a
 * Robolectric host has not). Written from the app's calls: it keeps the camera (target and zoom,
 * held within the zoom preferences), applies camera updates, and tells the camera listeners of a
 * move as a map does: move-started with its reason at once, idle when the move ends (on the main
 * looper; after the duration for an animation, a newer move cancelling the older one). Markers and
 * polygons are recorded, not drawn ([markers], [polygons]); [mapStyle] is the style last set.
 * Screen pixels map to the camera by Web Mercator on 256 dp tiles, as a map's do.
 */
class GoogleMap internal constructor(private val view: MapView) {

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)

        companion object {
            const val REASON_GESTURE = 1
            const val REASON_API_ANIMATION = 2
            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }

    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    private var minZoom = 2f
    private var maxZoom = 21f
    private var idleListener: OnCameraIdleListener? = null
    private var moveStartedListener: OnCameraMoveStartedListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var moveEnd: Runnable? = null
    private var moveCallback: CancelableCallback? = null

    /** The markers added since the last [clear], in order. */
    val markers = mutableListOf<Marker>()

    /** The polygons added since the last [clear], in order. */
    val polygons = mutableListOf<Polygon>()

    var mapStyle: MapStyleOptions? = null
        private set

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        idleListener = listener
    }

    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {
        moveStartedListener = listener
    }

    fun setMinZoomPreference(zoom: Float) {
        minZoom = zoom
        if (maxZoom < minZoom) maxZoom = minZoom
        cameraPosition = CameraPosition(cameraPosition.target, clampZoom(cameraPosition.zoom))
    }

    fun setMaxZoomPreference(zoom: Float) {
        maxZoom = zoom
        if (minZoom > maxZoom) minZoom = maxZoom
        cameraPosition = CameraPosition(cameraPosition.target, clampZoom(cameraPosition.zoom))
    }

    /** True when the style is valid JSON, as the SDK answers whether it could parse it. */
    fun setMapStyle(style: MapStyleOptions?): Boolean {
        mapStyle = style
        return style == null || runCatching { org.json.JSONArray(style.json) }.isSuccess
    }

    fun moveCamera(update: CameraUpdate) = move(update, 0, null)

    fun animateCamera(update: CameraUpdate) = move(update, DEFAULT_ANIMATION_MS, null)

    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) =
        move(update, durationMs, callback)

    fun addMarker(options: MarkerOptions): Marker =
        Marker(options.getPosition(), options.getTitle(), options.getIcon()).also { markers += it }

    fun addPolygon(options: PolygonOptions): Polygon =
        Polygon(options.getPoints(), options.getStrokeColor(), options.getFillColor()).also { polygons += it }

    fun clear() {
        markers.clear()
        polygons.clear()
    }

    private fun move(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        cancelMove()
        moveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        val position = update.positionFor(this)
        cameraPosition = CameraPosition(position.target, clampZoom(position.zoom))
        moveCallback = callback
        moveEnd = Runnable {
            moveEnd = null
            moveCallback = null
            callback?.onFinish()
            idleListener?.onCameraIdle()
        }.also { mainHandler.postDelayed(it, durationMs.toLong()) }
    }

    /** A move still running stops where it is, its callback told it was cancelled. */
    private fun cancelMove() {
        moveEnd?.let { mainHandler.removeCallbacks(it) }
        moveEnd = null
        moveCallback?.also { moveCallback = null }?.onCancel()
    }

    internal fun startGesture() {
        cancelMove()
        moveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE)
    }

    /** The content follows the finger: the camera moves the other way by [dx], [dy] screen pixels. */
    internal fun scrollBy(dx: Float, dy: Float) {
        val world = worldPixels(cameraPosition.zoom)
        val x = (cameraPosition.target.longitude + 180) / 360 * world - dx
        val y = (0.5 - mercatorY(cameraPosition.target.latitude) / (2 * PI)) * world - dy
        val latitude = Math.toDegrees(2 * atan(exp((0.5 - y / world) * 2 * PI)) - PI / 2)
        cameraPosition = CameraPosition(LatLng(latitude, x / world * 360 - 180), cameraPosition.zoom)
    }

    internal fun endGesture() {
        idleListener?.onCameraIdle()
    }

    internal fun stop() {
        moveEnd?.let { mainHandler.removeCallbacks(it) }
        moveEnd = null
        moveCallback = null
    }

    internal fun clampZoom(zoom: Float) = zoom.coerceIn(minZoom, maxZoom)

    /** The view's size, or the screen's while the view is not laid out yet. */
    internal fun viewWidth() = view.width.takeIf { it > 0 } ?: view.resources.displayMetrics.widthPixels

    /**
     * The fallback to the screen's size is where this stub departs from the maps SDK. Here a
     * bounds update applied before layout is fitted to the whole display, where the SDK would
     * throw IllegalStateException.
     */
    internal fun viewHeight() = view.height.takeIf { it > 0 } ?: view.resources.displayMetrics.heightPixels

    /** The width of the whole world in screen pixels at [zoom]: 256 dp at zoom 0, doubling per level. */
    internal fun worldPixels(zoom: Float) = 256.0 * view.resources.displayMetrics.density * 2.0.pow(zoom.toDouble())

    internal companion object {
        const val DEFAULT_ANIMATION_MS = 300

        /** Web Mercator's y of [latitude] in radians of the equator (north positive). */
        fun mercatorY(latitude: Double) = ln(tan(PI / 4 + Math.toRadians(latitude.coerceIn(-85.0, 85.0)) / 2))
    }
}
