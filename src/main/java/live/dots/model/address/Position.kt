package live.dots.model.address

import java.io.Serializable

/**
 * A point as latitude and longitude in degrees; Serializable because it sits inside
 * GeocodedAddress and CompanyAddress and travels in a Bundle.
 */
data class Position(
    val latitude: Double,
    val longitude: Double
) : Serializable
