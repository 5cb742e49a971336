/*
 * Holds one schedule entry, pairing start and end strings with Long times.
 */
package live.dots.dto.company

data class ScheduleDto(
    val id: Int,
    val start: String,
    val startTime: Long,
    val end: String,
    val endTime: Long,
    val isActive: Boolean,
)
