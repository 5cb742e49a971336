/*
 * Snapshots an Item's detail fields, from price and package limits to modifier groups, nutrients
 * and food types, into one view model, with a promotion list supplied separately that may be null.
 * Every field is read from the Item once, during construction.
 */
package live.dots.ui.models.item

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.item.Item
import live.dots.model.item.Nutrient
import live.dots.model.item.modifiers.ModifierGroup

class FullItemModel(
        item: Item,
        var promotions: List<ItemPromotionModel>?
) : ViewModel {

    var id: String = item.id
    var name: String = item.name
    var isAvailableToOrder = item.isAvailableToOrder
    var companyCategoryId: String = item.companyCategoryId
    var description: String? = item.description
    var image: String? = item.image
    var measureText: String? = item.measureText
    var price = item.price
    var promotionPrice: Double? = item.promotionPrice
    var packagePrice = item.packagePrice
    var maxCountPositionsInPackage = item.maxCountPositionsInPackage
    var modifiersGroups: List<ModifierGroup> = item.modifiersGroups
    var promoLabelText: String? = item.promoLabelText
    var nutrientsDataTitle: String? = item.nutrientsDataTitle
    var nutrientsData: List<Nutrient>? = item.nutrientsData
    var foodTypes: List<String> = item.foodTypes
    /**
     * Count is mutable here, so it can change on the model without further reads from the Item.
     */
    var count = item.count
}
