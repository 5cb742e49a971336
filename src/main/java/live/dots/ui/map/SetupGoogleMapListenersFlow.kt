/*
 * Disables the button, then geocodes the map camera's target and shows the address.
 */
package live.dots.ui.map

import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.delay

suspend fun MapFragment.setupGoogleMapListenersFlow(googleMap: GoogleMap) {
    binding.button.setButtonEnabled(false)

    delay(100)
    val latitude = googleMap.cameraPosition.target.latitude
    val longitude = googleMap.cameraPosition.target.longitude

    // Skips geocoding, leaving the button disabled, when either coordinate is exactly 0.0.
    if (latitude == 0.0 || longitude == 0.0) return

    val addressByLocation = viewModel.getAddressByLocation(latitude, longitude)
    showGeocodedAddress(addressByLocation)
}
