/*
 * Gives the numeric id and title of one delivery type, as listed in CityDto.deliveryTypes.
 */
package live.dots.dto.city

data class DeliveryTypeDto(
        val id: Int,
        val title: String
)
