/*
 * Holds one item's stored data in a data class whose properties are all mutable, so equals,
 * hashCode and copy take in every field.
 */
package live.dots.database.model

import live.dots.model.item.ItemPromotion
import live.dots.model.item.Nutrient
import live.dots.model.item.modifiers.ModifierGroup

/**
 * Most prices come with a nullable promo counterpart. Modifier groups appear twice, as nullable
 * full objects and as a non-null ID list, and nothing here keeps the two in step.
 */
data class ItemEntity(
        var itemId: String,
        var name: String,
        var url: String,
        var isAvailableToOrder: Boolean,
        var companyCategoryId: String,
        var description: String?,
        var fullDescription: String?,
        var imgUrl: String?,
        var measureText: String?,
        var price: Double,
        var promoPrice: Double?,
        var modifiersPrice: Double,
        var promoModifiersPrice: Double?,
        var basePriceWithModifiers: Double,
        var promoPriceWithModifiers: Double?,
        var packagePrice: Double,
        var maxCountPositionsInPackage: Int,
        var modifiersGroups: List<ModifierGroup>?,
        var modifierGroupsIds: List<String>,
        var promotions: List<ItemPromotion>?,
        var promoLabelText: String?,
        var nutrientsDataTitle: String?,
        var nutrientsData: List<Nutrient>?,
        var foodTypes: List<String>,
)
