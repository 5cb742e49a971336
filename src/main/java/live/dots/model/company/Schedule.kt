/*
 * Holds an immutable id, start and end strings, their Long times and an active flag.
 */
package live.dots.model.company

import java.io.Serializable

data class Schedule(
    val id: Int,
    val start: String,
    val startTime: Long,
    val end: String,
    val endTime: Long,
    val isActive: Boolean
): Serializable
