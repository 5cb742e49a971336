/*
 * Builds a single-choice modifier row from a Modifier, with count fixed at 1.
 */
package live.dots.ui.models.item

import live.dots.model.item.modifiers.Modifier

/**
 * Without an explicit isChecked, only index 0 starts checked; for example, index 0 gives true and
 * index 2 gives false.
 */
class MonoModifierModel(
    indexInList: Int,
    modifier: Modifier,
    isChecked: Boolean? = null
) : ModifierModel(
    id = modifier.id,
    title = modifier.name,
    image = modifier.image,
    price = modifier.price,
    count = 1,
    type = modifier.type,
    modifiersGroupId = modifier.modifiersGroupId,
    isChecked = isChecked ?: (indexInList == 0)
)
