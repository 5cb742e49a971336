package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.PI
import kotlin.math.log2
import kotlin.math.min

/**
 * Stand-in for the maps SDK's camera updates (play-services-maps needs Google Play services, which
 * a Robolectric host has not). A [CameraUpdate] works out the camera it leads to on a given map.
 */
class CameraUpdate internal constructor(internal val positionFor: (GoogleMap) -> CameraPosition)

/** Stand-in for the SDK's factory of [CameraUpdate]s: the ones the app makes. */
object CameraUpdateFactory {

    @JvmStatic
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { position }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { CameraPosition(latLng, zoom) }

    /**
     * The bounds' centre, at the greatest zoom that shows all of them within the map's view less
     * [padding] pixels on each side (the highest zoom allowed for a single point).
     */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { map ->
        val width = (map.viewWidth() - 2 * padding).coerceAtLeast(1)
        // Before the map is laid out, the view size comes from the screen (see viewWidth and
        // viewHeight), so a bounds update still gives a camera here. The maps SDK instead throws
        // IllegalStateException when a newLatLngBounds update without a size is applied before
        // layout.
        val height = (map.viewHeight() - 2 * padding).coerceAtLeast(1)
        val world = map.worldPixels(0f)
        var east = bounds.northeast.longitude
        if (east < bounds.southwest.longitude) east += 360
        val spanX = (east - bounds.southwest.longitude) / 360 * world
        val spanY = (GoogleMap.mercatorY(bounds.northeast.latitude) - GoogleMap.mercatorY(bounds.southwest.latitude)) / (2 * PI) * world
        val zoom = min(
            if (spanX > 0) log2(width / spanX) else Double.MAX_VALUE,
            if (spanY > 0) log2(height / spanY) else Double.MAX_VALUE,
        ).coerceAtMost(21.0)
        CameraPosition(bounds.center, zoom.toFloat())
    }
}
