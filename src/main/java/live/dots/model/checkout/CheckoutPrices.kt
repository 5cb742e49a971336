/*
 * Groups checkout amounts with any popups to show and the discount for each delivery type.
 */
package live.dots.model.checkout

/**
 * Taxes, tips and delivery-type discounts may be null. All other values are always set.
 */
data class CheckoutPrices(
    var price: Double,
    var basePrice: Double,
    var deliveryPrice: Double,
	var totalPrice: Double,
	var baseTotalPrice: Double,
    var paidByCashbackAmount: Double,
    var totalTaxesAmount: Double?,
    var tipsAmount: Double?,
    var totalPromoDiscountsAmount: Double,
    var isPromocodeApplied: Boolean,
    var popups: List<CheckoutPopupData>,
    var deliveryTypeDiscounts: Map<String,Int>?,
)
