/*
 * Holds geocoded address parts: every text field may be null, while position is always required.
 */
package live.dots.model.address

import java.io.Serializable

data class GeocodedAddress(
    val formattedName: String?,
    val cityName: String?,
    val street: String?,
    val house: String?,
    val position: Position
) : Serializable
