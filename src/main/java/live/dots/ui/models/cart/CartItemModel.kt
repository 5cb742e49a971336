/*
 * Wraps a CartItem as a ViewModel row, copying its id, modifiers, count and item into mutable
 * properties at construction.
 */
package live.dots.ui.models.cart

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.cart.CartItem
import live.dots.model.item.Item
import live.dots.model.item.modifiers.Modifier

class CartItemModel(cartItem: CartItem): ViewModel {

    var id: String = cartItem.id
    var modifiers: List<Modifier>? = cartItem.modifiers
    var count: Int = cartItem.count
    var item: Item = cartItem.item

    /**
     * Keeps the source object itself, and reassigning the copies above does not update it.
     */
    var cartItem: CartItem = cartItem

}
