package live.dots.model.order

/**
 * Ratings are plain Ints with no range check, and the availability flags are held separately from
 * the ratings.
 */
data class ActiveOrderReviewSettings(

    var isCompanyReviewAvailable: Boolean,

    var isCourierReviewAvailable: Boolean,

    var companyRating: Int,

    var courierRating: Int

)
