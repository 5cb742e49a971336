package live.dots.model.item

import live.dots.model.item.modifiers.ModifierGroup

/**
 * A menu item; the price fields that depend on promotions and selected modifiers are mutable, and
 * count is the quantity in the cart, starting at zero.
 */
data class Item(
    val id: String,
    val name: String,
    val url: String,
    val isAvailableToOrder: Boolean,
    val companyCategoryId: String,
    val description: String?,
    val fullDescription: String?,
    val image: String?,
    val measureText: String?,
    val price: Double,
    var promotionPrice: Double?,
    var modifiersPrice: Double,
    var promoModifiersPrice: Double?,
    var basePriceWithModifiers: Double,
    var promoPriceWithModifiers: Double?,
    val packagePrice: Double,
    val maxCountPositionsInPackage: Int,
    val modifierGroupsIds: List<String>,
    var modifiersGroups: List<ModifierGroup>,
    val promotions: List<ItemPromotion>?,
    val promoLabelText: String?,
    val nutrientsDataTitle: String?,
    val nutrientsData: List<Nutrient>?,
    val foodTypes: List<String>
) {
    /**
     * Not part of the constructor, so equals and copy() ignore it.
     */
    var count: Int = 0
}
