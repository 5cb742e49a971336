/*
 * Flattens an Item into a grid row, passing the item id to BaseItemModel and reading names, prices
 * and flags once at construction.
 */
package live.dots.ui.models.item

import live.dots.model.item.Item

class GridItemModel(item: Item) : BaseItemModel(item.id) {

    val name = item.name
    val imgUrl = item.image
    var description = item.description
    val price = item.price
    val promoPrice = item.promotionPrice
    val modifiersPrice = item.modifiersPrice
    val promoModifiersPrice = item.promoModifiersPrice
    val basePriceWithModifiers = item.basePriceWithModifiers
    val promoPriceWithModifiers = item.promoPriceWithModifiers
    val measureText = item.measureText
    /**
     * Count, description, availability and promo label stay mutable on the row.
     */
    var count = item.count
    var isAvailableToOrder = item.isAvailableToOrder
    var promoLabelText = item.promoLabelText
    val modifierGroupsIds = item.modifierGroupsIds
    val foodTypes = item.foodTypes
}
