/*
 * Mutable holder for a checkout's price amounts, promo flag and popup data; it does no calculation
 * of its own.
 */
package live.dots.dto.checkout

/**
 * Only the last three fields are nullable.
 */
data class CheckoutPricesDto(
    var price: Double,
    var basePrice: Double,
    var deliveryPrice: Double,
    var totalPrice: Double,
    var baseTotalPrice: Double,
    var paidByCashbackAmount: Double,
    var totalPromoDiscountsAmount: Double,
    var promoCodeApplied: Boolean,
    var popups: List<CheckoutPopupDataDto>,
    var totalTaxesAmount: Double?,
    var tipsAmount: Double?,
    var deliveryTypeDiscounts: Map<String, Int>?,
)
