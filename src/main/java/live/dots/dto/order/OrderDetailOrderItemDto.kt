/*
 * Describes one ordered line item with its count, price and modifiers.
 */
package live.dots.dto.order

import live.dots.dto.item.modifiers.ModifierGroupDto

/**
 * The promoPrice and modifierGroups fields are nullable and may be absent.
 */
data class OrderDetailOrderItemDto(
    val id: String,
    val count: Int,
    val name: String,
    val modifierGroups: List<ModifierGroupDto>?,
    val price: Double,
    val promoPrice: Double?,
    val isAvailableToOrder: Boolean,
)
