/*
 * Pairs a group id with its modifiers; the modifier list may be null.
 */
package live.dots.model.order

class OrderItemModifiersGroup(groupId: String, listOfModifiers: List<OrderItemModifier>?) {
    val id: String = groupId

    val modifiers: List<OrderItemModifier>? = listOfModifiers

}
