/*
 * Describes one city promotion; only the title and description are required, while the id, image,
 * company, expiry time and link data may be null.
 */
package live.dots.dto.city

import live.dots.dto.notification.LinkData

data class CityPromotionDto (
        val id: String?,
        val image: String?,
        val title: String,
        val companyId: String?,
        val description: String,
        val expirationTime: Long?,
        val linkData: LinkData?
)
