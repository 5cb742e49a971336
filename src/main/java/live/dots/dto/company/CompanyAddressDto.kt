/*
 * Pairs a titled company address with an optional point and a polygon of positions.
 */
package live.dots.dto.company

import live.dots.dto.address.PositionDto

data class CompanyAddressDto(
    var id: String,
    var title: String,
    var location: PositionDto?,
    var polygon: List<PositionDto>
)
