/*
 * Modifier-list entry that carries only a group id; every other field keeps its default.
 */
package live.dots.ui.models.item

class ModifiersGroupCardsModel(modifierGroupId: String) : ModifierModel(modifiersGroupId = modifierGroupId)
