/*
 * Carries one item's catalogue data: its pricing and packaging limits, category, optional texts
 * and image, modifier groups, promotions, nutrients and food types.
 */
package live.dots.dto.item

/**
 * Every property is var, so equals and hashCode change if a field is reassigned after
 * construction.
 */
data class ItemDto(
    var id: String,
    var name: String,
    var url: String,
    var isAvailableToOrder: Boolean,
    var companyCategoryId: String,
    var description: String?,
    var fullDescription: String?,
    var image: String?,
    var measureText: String?,
    var price: Double,
    var packagePrice: Double,
    var maxCountPositionsInPackage: Int,
    var modifierGroupsIds: List<String>?,
    var promotionsIds: List<String>,
    var promoLabelText: String?,
    var nutrientsDataTitle: String?,
    var nutrientsData: List<NutrientDto>,
    var foodTypes: List<String>
)
