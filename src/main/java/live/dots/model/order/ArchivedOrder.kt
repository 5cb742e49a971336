/*
 * Mutable record of a past order's id, title, status, creation time and company name.
 */
package live.dots.model.order

data class ArchivedOrder(
    var id: String,
    var title: String,
    var status: Int,
    var createTime: Int,
    var companyName: String
)
