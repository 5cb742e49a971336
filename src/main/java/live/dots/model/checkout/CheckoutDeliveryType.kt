/*
 * Describes one delivery option by title, price, type code and priority, plus a people-count flag.
 * It implements java.io.Serializable, and deliveryTypeDiscount defaults to zero when not given.
 */
package live.dots.model.checkout

import java.io.Serializable

data class CheckoutDeliveryType(
    var title: String,
    var price: Double,
    var type: Int,
    var isPeopleCountAvailable: Boolean,
    var priority: Int,
    var deliveryTypeDiscount: Int = 0
) : Serializable
