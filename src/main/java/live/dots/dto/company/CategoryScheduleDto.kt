package live.dots.dto.company

/*
    status - статус временного интервала
 */
data class CategoryScheduleDto(
    val id: Int,
    val start: String,
    val end: String,
    val status: Int,
)
