package live.dots.model.item.modifiers

import java.io.Serializable

/**
 * One modifier of an item, tied to its group by modifiersGroupId; type is the group's type.
 * Serializable because it sits inside ModifierGroup.
 */
data class Modifier(
    val id: String,
    val name: String,
    val image: String?,
    val price: Double,
    val modifiersGroupId: String,
    val type: Int,
    val count: Int,
    val isSelected: Boolean
) : Serializable
