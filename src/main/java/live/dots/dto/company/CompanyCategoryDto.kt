/*
 * Describes a category entry where the id, image and schedule list may be null, sharing
 * CategoryAppearanceSettingsDto with CategoryItemDto.
 */
package live.dots.dto.company

data class CompanyCategoryDto(
    var id: String?,
    var name: String,
    var url: String,
    var image: String?,
    var appearanceSettings: CategoryAppearanceSettingsDto,
    var workTimeInfoText: String?,
    var workTimeAlwaysOn: Boolean,
    val workTime: List<CategoryScheduleDto>?,
)
