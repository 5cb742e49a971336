/*
 * Immutable courier tracking snapshot; lastUpdated and currentPosition may be null, but route
 * never is.
 */
package live.dots.model.order

import live.dots.model.address.Position

data class CourierRouteData(
    val status: Int,
    val duration: Int,
    val lastUpdated: Int?,
    val currentPosition: Position?,
    val route: List<Position>
)
