/*
 * Bundles a single item with its promotions and its modifier groups, which may be null.
 */
package live.dots.dto.item

import live.dots.dto.item.modifiers.ModifierGroupDto

data class ItemResponse(
    var item: ItemDto,
    var promotions: List<ItemPromotionDto>,
    var modifierGroups: List<ModifierGroupDto>?
)
