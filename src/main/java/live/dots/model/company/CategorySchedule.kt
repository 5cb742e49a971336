/*
 * Describes one category time window with start, end and integer status.
 */
package live.dots.model.company

data class CategorySchedule(
    val id: Int,
    val start: String,
    val end: String,
    val status: Int
)
