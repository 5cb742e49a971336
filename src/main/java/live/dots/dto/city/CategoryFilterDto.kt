/*
 * Holds a category filter entry with a required id and an optional name, both reassignable.
 */
package live.dots.dto.city

data class CategoryFilterDto(var id: String, var name: String?)
