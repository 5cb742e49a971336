/*
 * Immutable pair of two required strings, formatted and token.
 */
package live.dots.model.city

data class Currency (
    val formatted: String,
    val token: String
)
