package com.google.android.gms.maps.model

import android.content.Context

/**
 * Stand-in for the maps SDK's `MapStyleOptions` (play-services-maps needs Google Play services,
 * which a Robolectric host has not): the style's JSON text, read from a raw resource.
 */
class MapStyleOptions(val json: String) {
    companion object {
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int) =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}
