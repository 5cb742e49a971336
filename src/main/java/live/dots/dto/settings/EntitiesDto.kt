package live.dots.dto.settings

/**
 * Ids named by a resolved link; each is present only for the page types that use it.
 */
data class EntitiesDto(
    val cityId: String?,
    val cityCategoryId: String?,
    val companyId: String?,
    val companyCategoryId: String?,
    val itemId: String?,
    val orderId: String?,
    val promotionId: String?,
)
