/*
 * Bundles an active order's status id and text, countdown values, and optional expiration and
 * delivery-slot timing.
 */
package live.dots.dto.order

data class ActiveOrderStatusDataDto(
    var id: Int,
    var text: String,
    var timeLeft: Int,
    var timeLeftText: String,
    var timeRunOutText: String,
    var expirationTimeText: String?,
    var slotsDeliveryTime: ActiveOrderSlotsDeliveryTimeDto?
)
