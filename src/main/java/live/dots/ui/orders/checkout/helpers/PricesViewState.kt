/*
 * Mutable holder of checkout price figures, with currency kept as a pair of strings; the taxes and
 * tips amounts are nullable.
 */
package live.dots.ui.orders.checkout.helpers

data class PricesViewState(
        var checkPrice: Double,
        var deliveryPrice: Double,
        var totalPromoDiscountsAmount: Double,
        var cashbackDiscount: Double,
        var totalPrice: Double,
        var priceWithoutDiscount: Double,
        var currency: Pair<String, String>,
        var totalTaxesAmount: Double?,
        var tipsAmount: Double?
)
