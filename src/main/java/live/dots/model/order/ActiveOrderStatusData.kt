package live.dots.model.order

/**
 * Only expirationTimeText and slotsDeliveryTime are nullable; the other text fields are always
 * present.
 */
data class ActiveOrderStatusData(

    var id: Int,

    var text: String,

    var timeLeft: Int,

    var timeLeftText: String,

    var timeRunOutText: String,

    var expirationTimeText: String?,

    var slotsDeliveryTime: ActiveOrderSlotsDeliveryTime?
)
