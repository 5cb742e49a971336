/*
 * Summarizes an archived order by id, title, numeric status, creation time and company.
 */
package live.dots.dto.order

data class ArchivedOrderDto(
    var id: String,
    var title: String,
    var status: Int,
    var createTime: Int,
    var companyName: String
)
