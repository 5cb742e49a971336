package live.dots.dto.settings

/**
 * The GDPR mode as an integer code.
 */
data class GdprDataDto(
    val privacyDataUsageMode: Int,
)
