/*
 * Holds one company review: author name, integer rating, optional message, creation time.
 */
package live.dots.dto.company

data class CompanyReviewDto(
    val id: String,
    val userName: String,
    val rating: Int,
    val message: String?,
    val createdTime: Int
)
