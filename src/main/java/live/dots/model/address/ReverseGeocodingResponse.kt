/*
 * Pairs a geocoded address with city lookup results: cityId and cityMonoCompanyId may be null, and
 * both flags are always set.
 */
package live.dots.model.address

import java.io.Serializable

data class ReverseGeocodingResponse(
    val geocodedAddress: GeocodedAddress,
    val cityId: String?,
    val isCitySupported: Boolean,
    val isInDeliveryZone: Boolean,
    val cityMonoCompanyId: String?
) : Serializable
