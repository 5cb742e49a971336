package live.dots.model.settings

/**
 * Support chat links per messenger; a null link means that messenger is not offered.
 */
data class ChatUrls(
    val telegram: String?,
    val viber: String?,
    val whatsApp: String?,
    val facebook: String?
)
