/*
 * Wraps a list of items with a hasNext flag for further results.
 */
package live.dots.dto.general

data class CollectionResponse<T>(
    val items: List<T>,
    val hasNext: Boolean,
)
