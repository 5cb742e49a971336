/*
 * Describes a courier's route: status, duration, optional last update and position, plus ordered
 * path points.
 */
package live.dots.dto.order

import live.dots.dto.address.PositionDto

data class CourierRouteDataDto(
    val status: Int,
    val duration: Int,
    val lastUpdated: Int?,
    val currentPosition: PositionDto?,
    val routePositions: List<PositionDto>
)
