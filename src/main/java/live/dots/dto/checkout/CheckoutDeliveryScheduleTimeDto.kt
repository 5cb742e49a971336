package live.dots.dto.checkout

/**
 * One delivery slot of a schedule day, bounded by its start and end values.
 */
data class CheckoutDeliveryScheduleTimeDto(
    val start: Int,
    val end: Int,
)
