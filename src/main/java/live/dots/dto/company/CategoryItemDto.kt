/*
 * Bundles a category's items with its appearance settings, work-time text, always-on flag and an
 * optional informer, all mutable.
 */
package live.dots.dto.company

import live.dots.dto.general.InformerDto
import live.dots.dto.item.ItemDto

data class CategoryItemDto(
    var id: String,
    var name: String,
    var items: List<ItemDto>,
    var appearanceSettings: CategoryAppearanceSettingsDto,
    var workTimeInfoText: String?,
    var workTimeAlwaysOn: Boolean,
    var informer: InformerDto?
)
