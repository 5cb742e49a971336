package live.dots.model.settings

/**
 * The GDPR mode, as the Int stored by LocalStorageService.setGdprMode.
 */
data class GdprData(
    val privacyDataUsageMode: Int
)
