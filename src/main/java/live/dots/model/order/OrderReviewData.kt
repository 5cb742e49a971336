package live.dots.model.order

/**
 * Identifies the order to review and whether its courier can be rated.
 */
data class OrderReviewData(
    val orderId: String,
    val isCourierReviewAvailable: Boolean
)
