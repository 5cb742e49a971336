/*
 * Holds one page of category items, with hasNext signalling more, plus item promotions.
 */
package live.dots.dto.company

import live.dots.dto.item.ItemPromotionDto
import live.dots.dto.item.modifiers.ModifierGroupDto

/**
 * Only modifierGroups is nullable, so callers must handle its absence.
 */
data class CompanyItemsResponse(
    val items: List<CategoryItemDto>,
    val hasNext: Boolean,
    val promotions: List<ItemPromotionDto>,
    val modifierGroups: List<ModifierGroupDto>?
)
