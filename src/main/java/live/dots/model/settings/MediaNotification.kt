package live.dots.model.settings

/**
 * A story-style media popup; the button is shown only when both its link and name are set, and
 * startTime and endTime bound when it is shown.
 */
data class MediaNotification(
    val id: String,
    val buttonLink: String?,
    val buttonName: String?,
    val startTime: Int,
    val endTime: Int,
    val image: String?,
    val name: String?,
    val priority: Int
)
