/*
 * Holds three mutable text fields, numeric-looking values kept as strings.
 */
package live.dots.model.item

data class Nutrient(var title: String, var value100: String, var valueFull: String)
