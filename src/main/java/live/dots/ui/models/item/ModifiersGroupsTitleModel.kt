/*
 * Group header entry: groupTitle is stored as title, along with the group id, display type and
 * optional modifier limit.
 */
package live.dots.ui.models.item

class ModifiersGroupsTitleModel(
    modifierGroupId: String,
    groupTitle: String,
    displayType: Int,
    modifiersLimit: Int?
) : ModifierModel(
    title = groupTitle,
    modifiersGroupId = modifierGroupId,
    displayType = displayType,
    modifiersLimit = modifiersLimit
)
