/*
 * Holds the values of one checkout as plain mutable fields, with no logic of its own. It covers
 * delivery and payment choices, price totals, delivery time, address and contact details, text
 * inputs and tip settings. It also holds flags for prices and popups. Every field starts with a
 * default, and any code holding the instance can change any field.
 */
package live.dots.ui.orders.checkout.helpers

import live.dots.model.address.UserAddress

class CheckoutState {

    var deliveryType: Int = 0
    var paymentType: Int = 0

    var price: Double = 0.0
    var basePrice: Double = 0.0
    var totalPrice: Double = 0.0
    var baseTotalPrice: Double = 0.0
    var paidByCashbackAmount: Double = 0.0
    var deliveryPrice: Double = 0.0
    var totalPromoDiscountsAmount: Double = 0.0
    /**
     * Null here means no amount is set, which is kept apart from an amount of zero.
     */
    var tipsAmount: Double? = null
    var totalTaxesAmount: Double? = null

    /**
     * Starts as the text "unknown" rather than null.
     */
    var deliveryTimeType: String = "unknown"
    var timeForDelivery: Int? = null
    /**
     * Both delivery-time fields stay null until a day or time is set.
     */
    var dayForDelivery: Int? = null
    var addressNote: String = ""
    var flat: String = ""
    var stage: String = ""
    var tableNumber: String = ""
    var roomNumber: String = ""
    var username: String = ""
    var phone: String = ""
    var maskedPhone: String = ""
    var phoneMask: String = ""

    var shouldReloadPrices: Boolean = true

    var isGeneralPopupShown: Boolean = false
    var shouldShowWeightItemPopup: Boolean = false

    var userAddress: UserAddress? = null
    var companyAddressId: String? = null

    var peopleCount: String = ""

    var note: String = ""
    var change: String = ""
    var promocode: String = ""
    var isPromocodeApplied: Boolean = false

    var isTipsRequired: Boolean = false
    var tipType: String? = null
    /**
     * A chosen tip value and typed custom text are stored in separate fields, and both start as
     * null.
     */
    var selectedTipValue: Int? = null
    var minTipValue: Int = 0
    var customTipValue: String? = null
}
