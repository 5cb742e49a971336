/*
 * A company review; message is optional, and every other field is required.
 */
package live.dots.model.company

data class CompanyReview(
    val id: String,
    val userName: String,
    val rating: Int,
    val message: String?,
    val createdTime: Int,
)
