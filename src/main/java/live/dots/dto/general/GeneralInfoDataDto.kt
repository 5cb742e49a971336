/*
 * Mutable info record where label is required and title and description are nullable.
 */
package live.dots.dto.general

data class GeneralInfoDataDto(
    var title: String?,
    var label: String,
    var description: String?
)
