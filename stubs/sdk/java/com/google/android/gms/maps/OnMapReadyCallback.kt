package com.google.android.gms.maps

/**
 * Stand-in for the maps SDK's callback (play-services-maps needs Google Play services, which a
 * Robolectric host has not). [MapView.getMapAsync] hands it the view's map once the map is ready.
 */
fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
