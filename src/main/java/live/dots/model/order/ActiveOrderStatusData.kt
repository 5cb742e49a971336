/*
 * Holds an order's status id, display texts, remaining time and optional slot delivery time,
 * stored as ActiveOrder's status.
 */
package live.dots.model.order

import java.io.Serializable

data class ActiveOrderStatusData(

    var id: Int,

    var text: String,

    var timeLeft: Int,

    var timeLeftText: String,

    var timeRunOutText: String,

    var expirationTimeText: String?,

    var slotsDeliveryTime: ActiveOrderSlotsDeliveryTime?
) : Serializable
