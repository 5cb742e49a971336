/*
 * Holds company and courier review availability flags and ratings, referenced by ActiveOrder's
 * nullable reviewSettings.
 */
package live.dots.model.order

import java.io.Serializable

data class ActiveOrderReviewSettings(

    var isCompanyReviewAvailable: Boolean,

    var isCourierReviewAvailable: Boolean,

    var companyRating: Int,

    var courierRating: Int

) : Serializable
