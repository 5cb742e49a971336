package live.dots.dto.item.modifiers

/**
 * A group of modifiers with its display settings. A null or empty defaultModifiers list leaves the
 * preselection to each modifier; a null limit means the group has no limit.
 */
data class ModifierGroupDto(
    val id: String,
    val name: String,
    val type: Int,
    val modifiers: List<ModifierDto>,
    val defaultModifiers: List<String>?,
    val displayType: Int,
    val displayPreviewLimit: Int?,
    val modifiersLayout: Int,
    val modifiersLimit: Int?,
)
