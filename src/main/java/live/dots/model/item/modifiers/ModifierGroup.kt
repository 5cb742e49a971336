/*
 * Immutable group data except for the two display fields, which screens change to expand or
 * collapse the group; every getter returns its field and the two setters write straight into it.
 */
package live.dots.model.item.modifiers

import java.io.Serializable

/**
 * A group of modifiers; displayType and displayPreviewLimit change when the group is expanded or
 * collapsed. Serializable because it sits inside OrderDetailOrderItem.
 *
 * Callers use both forms: Kotlin property access and getter/setter calls (`getModifiersLimit()`,
 * `setDisplayType(…)`). The properties are JVM fields, so the accessors below can stand beside
 * them.
 */
data class ModifierGroup(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val type: Int,
    @JvmField val modifiers: List<Modifier>,
    @JvmField var displayType: Int,
    @JvmField var displayPreviewLimit: Int?,
    @JvmField val modifiersLayout: Int,
    @JvmField val modifiersLimit: Int?,
    @JvmField val defaultModifiers: List<String>?
) : Serializable {
    fun getId(): String = id
    fun getName(): String = name
    fun getType(): Int = type
    fun getModifiers(): List<Modifier> = modifiers
    fun getDisplayType(): Int = displayType
    /**
     * Mutates this instance in place, and because displayType is a constructor property, equals
     * and hashCode change with it, so a group kept in a hash-based set or map is then filed under
     * its old hash.
     */
    fun setDisplayType(displayType: Int) {
        this.displayType = displayType
    }
    fun getDisplayPreviewLimit(): Int? = displayPreviewLimit
    fun setDisplayPreviewLimit(displayPreviewLimit: Int?) {
        this.displayPreviewLimit = displayPreviewLimit
    }
    fun getModifiersLayout(): Int = modifiersLayout
    fun getModifiersLimit(): Int? = modifiersLimit
    fun getDefaultModifiers(): List<String>? = defaultModifiers
}
