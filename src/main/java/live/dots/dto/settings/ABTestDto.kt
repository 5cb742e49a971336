package live.dots.dto.settings

/**
 * One A/B test the app takes part in, named by its test key.
 */
data class ABTestDto(
    val id: String,
    val testKey: String,
)
