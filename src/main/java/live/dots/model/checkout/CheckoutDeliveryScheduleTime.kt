package live.dots.model.checkout

/**
 * One delivery slot of a schedule day, from start to end.
 */
data class CheckoutDeliveryScheduleTime(
    val start: Int,
    val end: Int
)
