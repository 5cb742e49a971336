/*
 * Modifier-list entry that sets only the group id and leaves all other fields at their defaults.
 */
package live.dots.ui.models.item

class ModifiersGroupsFooterModel(
    modifierGroupId: String,
) : ModifierModel(
    modifiersGroupId = modifierGroupId,
)
