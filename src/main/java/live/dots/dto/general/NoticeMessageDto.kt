/*
 * Pairs an optional title with an optional message for a notice.
 */
package live.dots.dto.general

data class NoticeMessageDto(
    val title: String?,
    val message: String?,
)
