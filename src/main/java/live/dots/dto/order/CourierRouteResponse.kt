/*
 * Wraps exactly one CourierRouteDataDto under the non-null courierRoute property.
 */
package live.dots.dto.order

data class CourierRouteResponse(
    val courierRoute: CourierRouteDataDto
)
