/*
 * One rating and message used for company and courier reviews; either may be null.
 */
package live.dots.dto.order

data class ReviewItemDto(
    val rating: Int?,
    val message: String?,
)
