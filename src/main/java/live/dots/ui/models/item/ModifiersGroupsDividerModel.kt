/*
 * Modifier-list entry with every field left at its default: an empty id and title, and zero
 * values.
 */
package live.dots.ui.models.item

class ModifiersGroupsDividerModel(): ModifierModel()
