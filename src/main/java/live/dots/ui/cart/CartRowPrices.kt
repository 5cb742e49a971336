/*
 * Works out what one cart row shows, priced the same way the cart total is summed. Every row is
 * turned into a CartItem line, because the promotion helper judges a promotion against the whole
 * cart. The unit prices with and without promotions are multiplied by the count and rounded to
 * cents. The old price is kept only when it is higher.
 */
package live.dots.ui.cart

import java.math.BigDecimal
import java.math.RoundingMode
import live.dots.model.cart.CartItem
import live.dots.ui.models.cart.CartItemModel
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper

/**
 * The prices a cart row shows for its whole count: price after promotions and, only when
 * promotions lower it, the price before them (shown struck through), both rounded to cents.
 */
data class CartRowPrices(val price: Double, val oldPrice: Double?)

/**
 * Prices row the way PriceHelper sums the cart, so the rows add up to the checkout button: a unit
 * costs the item's promotion price (never below 0) plus its modifiers' promotion price, against
 * the item price plus its selected modifiers; package prices are left to the package row. rows
 * is the whole cart, since a promotion's minimum amount counts the other lines too.
 */
fun PromotionScheduleHelper.cartRowPrices(
    row: CartItemModel,
    rows: List<CartItemModel>,
    includePackagePrice: Boolean,
    deliveryType: Int,
): CartRowPrices {
    /**
     * Every row becomes a line, including the one being priced and any row with count 0.
     */
    val lines = rows.map { CartItem(it.id, it.modifiers, it.count, it.item) }
    val modifiers = row.modifiers.orEmpty()
    /**
     * Only the item's base promotion price is floored at 0; the modifiers' promotion price is
     * added as returned.
     */
    val unitPromoPrice =
        getItemBasePromotionPrice(lines, row.item, includePackagePrice, deliveryType).coerceAtLeast(0.0) +
            getItemModifiersPromoPrice(lines, modifiers, row.item, includePackagePrice, deliveryType)
    val unitPrice = row.item.price + getModifiersPrice(modifiers)
    /**
     * Worked example: unit promo 4.5 and unit price 5.0 with count 3 give price 13.5 and fullPrice
     * 15.0, so oldPrice is 15.0. With count 0 both are 0.0 and oldPrice is null.
     */
    val price = roundToCents(unitPromoPrice * row.count)
    val fullPrice = roundToCents(unitPrice * row.count)
    return CartRowPrices(price, fullPrice.takeIf { price < it })
}

/**
 * BigDecimal(Double) starts from the exact binary value of the double, and HALF_EVEN then rounds a
 * true tie to the even cent.
 */
private fun roundToCents(price: Double): Double =
    BigDecimal(price).setScale(2, RoundingMode.HALF_EVEN).toDouble()
