package live.dots.model.item.modifiers

import java.io.Serializable

/**
 * A group of modifiers; displayType and displayPreviewLimit change when the group is expanded or
 * collapsed. Serializable because it sits inside OrderDetailOrderItem.
 */
data class ModifierGroup(
    val id: String,
    val name: String,
    val type: Int,
    val modifiers: List<Modifier>,
    var displayType: Int,
    var displayPreviewLimit: Int?,
    val modifiersLayout: Int,
    val modifiersLimit: Int?,
    val defaultModifiers: List<String>?
) : Serializable
