/*
 * Wraps one ordered item as an adapter ViewModel, copying its count, prices, modifier groups and
 * availability once at construction.
 */
package live.dots.ui.models.order

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import live.dots.model.order.OrderDetailOrderItem

class OrderDetailOrderItemModel(order: OrderDetailOrderItem) : ViewModel {

    var id = order.id
    var count = order.count
    var name = order.name
    var modifierGroups = order.modifierGroups
    var price = order.price
    var promoPrice = order.promoPrice
    var isAvailableToOrder = order.isAvailableToOrder
}
