package com.google.android.gms.maps.model

import android.graphics.Bitmap

/**
 * Stand-in for the maps SDK's marker images (play-services-maps needs Google Play services, which a
 * Robolectric host has not): a descriptor holds the bitmap it was made from.
 */
class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    /**
     * Works without map initialisation here, unlike the SDK's factory, which throws before it.
     */
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}
