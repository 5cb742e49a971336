/*
 * Builds an order line from a cart item, reading the item's id and count once at construction,
 * plus the supplied modifier groups.
 */
package live.dots.model.order

import live.dots.model.cart.CartItem

class OrderItem(cartItem: CartItem, listOfModifiersGroups: List<OrderItemModifiersGroup>) {
    var id: String = cartItem.item.id

    var count: Int = cartItem.count

    var modifierGroups: List<OrderItemModifiersGroup> = listOfModifiersGroups
}
