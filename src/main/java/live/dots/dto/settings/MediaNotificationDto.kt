package live.dots.dto.settings

/**
 * A story-like media notification shown on a company page between its start and end times. The
 * button shows only when both its link and name are present.
 */
data class MediaNotificationDto(
    val id: String,
    val buttonLink: String?,
    val buttonName: String?,
    val startTime: Int,
    val endTime: Int,
    val image: String?,
    val name: String?,
    val priority: Int,
)
