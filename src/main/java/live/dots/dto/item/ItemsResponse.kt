/*
 * Carries one page of items, a hasNext flag, the promotions and modifier groups, which may be
 * null.
 */
package live.dots.dto.item

import live.dots.dto.item.modifiers.ModifierGroupDto

data class ItemsResponse(
        var items: List<ItemDto>,
        var hasNext: Boolean,
        var promotions: List<ItemPromotionDto>,
        var modifierGroups: List<ModifierGroupDto>?
)
