/*
 * A smaller city record holding the id, name, url, status and optional centre, without CityDto's
 * other details.
 */
package live.dots.dto.city

import live.dots.dto.address.PositionDto

data class CityShortDto(
        val id: String,
        val name: String,
        val url: String,
        val status: Int,
        val centerCoordinates: PositionDto?
)
