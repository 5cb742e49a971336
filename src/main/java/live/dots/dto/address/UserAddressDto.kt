/*
 * Holds a user address: text fields and position may be null, but type and inCityPolygon never
 * are.
 */
package live.dots.dto.address

data class UserAddressDto(
    val id: String?,
    val type: Int,
    val cityId: String?,
    val cityName: String?,
    val street: String?,
    val house: String?,
    val flat: String?,
    val stage: String?,
    val note: String?,
    val title: String?,
    val position: PositionDto?,
    val inCityPolygon: Boolean
)
