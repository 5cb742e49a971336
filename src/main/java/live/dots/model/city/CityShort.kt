/*
 * Compact city record that reuses five of City's fields with the same types.
 */
package live.dots.model.city

import live.dots.model.address.Position

data class CityShort (
    val id: String,
    val name: String,
    val url: String,
    val status: Int,
    val centerCoordinates: Position?
)
