/*
 * Immutable modifier data that can be read either as fields or through getters; each getter only
 * returns its field, so both forms always give the same value, and equals, hashCode and copy still
 * come from the eight constructor properties.
 */
package live.dots.model.item.modifiers

import java.io.Serializable

/**
 * One modifier of an item, tied to its group by modifiersGroupId; type is the group's type.
 * Serializable because it sits inside ModifierGroup.
 *
 * Callers use both forms: Kotlin property access (`modifier.id`) and getter calls
 * (`modifier.getId()`, `isSelected()`). The properties are JVM fields, so the getters below
 * can stand beside them.
 */
data class Modifier(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val image: String?,
    @JvmField val price: Double,
    @JvmField val modifiersGroupId: String,
    @JvmField val type: Int,
    @JvmField val count: Int,
    @JvmField val isSelected: Boolean
) : Serializable {
    fun getId(): String = id
    fun getName(): String = name
    fun getImage(): String? = image
    fun getPrice(): Double = price
    fun getModifiersGroupId(): String = modifiersGroupId
    fun getType(): Int = type
    fun getCount(): Int = count
    /**
     * Reads the same flag as the isSelected field; nothing is computed.
     */
    fun isSelected(): Boolean = isSelected
}
