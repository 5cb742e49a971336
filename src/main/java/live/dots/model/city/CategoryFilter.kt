/*
 * Holds one filter entry: an id, an optional name and a selection flag.
 */
package live.dots.model.city

/**
 * All properties are var, so equals and hashCode change whenever isSelected is toggled.
 */
data class CategoryFilter(var id: String, var name: String?, var isSelected:Boolean)
