/*
 * Mutable, serializable order review holding company and courier ratings and comments, plus a
 * courier-rating visibility flag; the id may be null.
 */
package live.dots.model.order

import java.io.Serializable

data class OrderReview(
    var id: String?,
    var orderId: String,
    var companyRating: Int,
    var companyComment: String,
    var courierRating: Int,
    var courierComment: String,
    var showCourierRating: Boolean
):
    Serializable
