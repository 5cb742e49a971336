/*
 * Serializable snapshot of one ordered item, with its count, nullable modifier groups, base price,
 * nullable promo price and whether it can be ordered.
 */
package live.dots.model.order

import java.io.Serializable

import live.dots.model.item.modifiers.ModifierGroup

data class OrderDetailOrderItem(
    val id: String,
    val count: Int,
    val name: String,
    val modifierGroups: List<ModifierGroup>?,
    val price: Double,
    val promoPrice: Double?,
    val isAvailableToOrder: Boolean
) : Serializable
