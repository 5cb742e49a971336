package live.dots.model.support

/**
 * Support options of the current city: chat availability and the support phone, which may be null
 * or empty.
 */
data class SupportInfo(
    val isChatAvailable: Boolean,
    val supportPhone: String?
)
