/*
 * Holds the data for one checkout in a single mutable object: the company, delivery type and time,
 * the user's address and contact details, wishes, promo code, table or room number, payment type,
 * cashback, tips, the cart items and the order type. Every property is a var, so any of them can
 * be reassigned after construction.
 */
package live.dots.model.checkout

import live.dots.model.order.OrderItem

/**
 * Only companyId, cartItems and orderType are non-null. As a plain class, equality is by identity
 * and there is no copy().
 */
class CheckoutObject(
    var companyId: String,
    var companyAddressId: String?,
    var deliveryType: Int?,
    var deliveryTimeType: String?,
    var userAddressId: String?,
    var userAddressType: Int?,
    var userAddressNote: String?,
    var userAddressTitle: String?,
    var deliveryCityName: String?,
    var deliveryAddressLatitude: Double?,
    var deliveryAddressLongitude: Double?,
    var deliveryAddressStreet: String?,
    var deliveryAddressHouse: String?,
    var deliveryAddressStage: String?,
    var deliveryAddressFlat: String?,
    var deliveryAddressNote: String?,
    var userPhone: String?,
    var userName: String?,
    var wishes: String?,
    var promoCode: String?,
    var peopleCount: Int?,
    var tableNumber: String?,
    var roomNumber: String?,
    var paymentType: Int?,
    var paidByCashbackAmount: Double?,
    var dayForDelivery: Int?,
    var deliveryTime: Int?,
    var cartItems: List<OrderItem>,
    var cityId: String?,
    var change: String?,
    var tipType: String?,
    var selectedTipValue: Int?,
    var customTipValue: String?,
    var tipsAmount: Double?,
    var orderType: Int
)
