/*
 * Immutable promotion record where only title and description are required and every other field
 * may be null.
 */
package live.dots.model.city

data class CityPromotion(
    val id: String?,
    val image: String?,
    val title: String,
    val companyId: String?,
    val description: String,
    val expirationTime: Long?,
    val linkDataTitle: String?,
    val linkDataUrl: String?
)
