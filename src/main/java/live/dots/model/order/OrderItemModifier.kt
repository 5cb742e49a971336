/*
 * Captures a modifier's id and count once, at construction.
 */
package live.dots.model.order

import live.dots.model.item.modifiers.Modifier

class OrderItemModifier(modifier: Modifier) {
    val id: String = modifier.id

    val count: Int = modifier.count
}
