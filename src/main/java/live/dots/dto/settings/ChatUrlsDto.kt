package live.dots.dto.settings

/**
 * Support chat links per messenger; any of them may be missing.
 */
data class ChatUrlsDto(
    val telegram: String?,
    val viber: String?,
    val whatsApp: String?,
    val facebook: String?,
)
