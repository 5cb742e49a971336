package com.google.android.gms.maps.model

/**
 * Stand-in for the maps SDK's `LatLng` (play-services-maps needs Google Play services, which a
 * Robolectric host has not): a point in degrees, the latitude held within -90..90 and the longitude
 * brought into -180..180 (exclusive of 180), as the SDK's is.
 */
class LatLng(latitude: Double, longitude: Double) {
    val latitude: Double = latitude.coerceIn(-90.0, 90.0)
    val longitude: Double =
        if (longitude >= -180.0 && longitude < 180.0) longitude else ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0

    override fun equals(other: Any?) = other is LatLng && other.latitude == latitude && other.longitude == longitude

    override fun hashCode() = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString() = "lat/lng: ($latitude,$longitude)"
}

/**
 * Stand-in for the maps SDK's `LatLngBounds`: the south-west and north-east corners of the points a
 * [Builder] took in. Longitudes are taken plainly, without crossing the 180th meridian.
 */
class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {

    /**
     * The constructor here takes any corners, while the SDK's throws when the south latitude
     * exceeds the north; these bounds also compare by reference, not by corners.
     */
    val center: LatLng
        get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng): Builder = apply { points += point }

        /** As the SDK: bounds need at least one point. */
        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude }),
            )
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
