/*
 * Holds a reverse-geocoded address with its city id, city-support flag and delivery-zone flag.
 */
package live.dots.dto.address

import live.dots.model.address.GeocodedAddress

data class ReverseGeocodingResponseDto(
    val geocodedAddress: GeocodedAddress,
    val cityId: String?,
    val isCitySupported: Boolean,
    val isInDeliveryZone: Boolean,
    val cityMonoCompanyId: String?
)
