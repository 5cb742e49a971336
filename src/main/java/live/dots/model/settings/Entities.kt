package live.dots.model.settings

/**
 * Ids found in a resolved link; any of them is null when the link does not name it.
 */
data class Entities(
    val cityId: String?,
    val cityCategoryId: String?,
    val companyId: String?,
    val companyCategoryId: String?,
    val itemId: String?,
    val orderId: String?,
    val promotionId: String?
)
