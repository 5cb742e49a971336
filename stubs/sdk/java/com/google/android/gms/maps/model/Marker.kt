package com.google.android.gms.maps.model

/**
 * Stand-in for the maps SDK's markers (play-services-maps needs Google Play services, which a
 * Robolectric host has not): a marker is what its [MarkerOptions] said, its position movable.
 */
class Marker internal constructor(var position: LatLng, val title: String?, val icon: BitmapDescriptor?)

class MarkerOptions {
    /**
     * Starts at 0,0 here, while the SDK's starts null and adding such a marker throws.
     */
    private var point = LatLng(0.0, 0.0)
    private var text: String? = null
    private var descriptor: BitmapDescriptor? = null

    fun position(position: LatLng): MarkerOptions = apply { point = position }

    fun title(title: String?): MarkerOptions = apply { text = title }

    fun icon(icon: BitmapDescriptor?): MarkerOptions = apply { descriptor = icon }

    fun getPosition() = point

    fun getTitle() = text

    fun getIcon() = descriptor
}
