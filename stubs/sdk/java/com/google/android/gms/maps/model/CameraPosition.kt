package com.google.android.gms.maps.model

/**
 * Stand-in for the maps SDK's `CameraPosition` (play-services-maps needs Google Play services, which
 * a Robolectric host has not): the point the camera looks at and its zoom.
 */
data class CameraPosition(val target: LatLng, val zoom: Float) {

    class Builder {
        /**
         * Starts at 0,0 here, so build() always succeeds, whereas the SDK's throws without a
         * target.
         */
        private var targetPoint = LatLng(0.0, 0.0)
        private var zoomLevel = 0f

        fun target(target: LatLng): Builder = apply { targetPoint = target }

        fun zoom(zoom: Float): Builder = apply { zoomLevel = zoom }

        fun build() = CameraPosition(targetPoint, zoomLevel)
    }
}
