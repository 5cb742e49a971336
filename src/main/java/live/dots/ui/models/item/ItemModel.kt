/*
 * Flattens an Item into a list row with the same fields as the grid row, handing the item id to
 * BaseItemModel.
 */
package live.dots.ui.models.item

import live.dots.model.item.Item

class ItemModel(item: Item) : BaseItemModel(item.id) {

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
     * Of these fields, only count, description, availability and promo label can change after
     * construction.
     */
    var count = item.count
    var isAvailableToOrder = item.isAvailableToOrder
    var promoLabelText = item.promoLabelText
    val modifierGroupsIds = item.modifierGroupsIds
    val foodTypes = item.foodTypes
}
