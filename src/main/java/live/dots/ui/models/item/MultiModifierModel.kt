/*
 * Builds a multi-choice modifier row from a Modifier.
 */
package live.dots.ui.models.item

import live.dots.model.item.modifiers.Modifier

/**
 * A null isChecked takes count from the argument and starts the row unchecked; a non-null
 * isChecked takes count from modifier.count and ignores the argument.
 */
class MultiModifierModel(
    modifier: Modifier,
    count: Int = 1,
    isChecked: Boolean? = null
) : ModifierModel(
    id = modifier.id,
    title = modifier.name,
    image = modifier.image,
    price = modifier.price,
    count = if (isChecked == null) count else modifier.count,
    type = modifier.type,
    modifiersGroupId = modifier.modifiersGroupId,
    isChecked = isChecked ?: false
)
