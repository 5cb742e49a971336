/*
 * Pairs a nullable title with a nullable URL for a notification link.
 */
package live.dots.dto.notification

data class LinkData(
    val title: String?,
    val url: String?
)
