package live.dots.model.order

import java.io.Serializable

/**
 * The delivery slot of an active order, from start to end.
 */
data class ActiveOrderSlotsDeliveryTime(
    val start: Int,
    val end: Int
) : Serializable
