package live.dots.dto.order

/**
 * The delivery slot of an active order, bounded by its start and end values.
 */
data class ActiveOrderSlotsDeliveryTimeDto(
    val start: Int,
    val end: Int,
)
