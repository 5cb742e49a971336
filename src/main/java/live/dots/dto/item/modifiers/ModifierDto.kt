package live.dots.dto.item.modifiers

/**
 * A single modifier of a group. A null count means the server gave no preselection for it.
 */
data class ModifierDto(
    val id: String,
    val name: String,
    val image: String?,
    val price: Double,
    val count: Int?,
)
