/*
 * Every public method converts the models to CartItem lines and skips lines with no units. For
 * each remaining line it asks PromotionScheduleHelper for per-unit prices, passing the whole list
 * as context, then multiplies by the count and rounds once at the end. getPrices and
 * getPricesWithPackage differ only in two flags passed to sumPrices: whether package prices count
 * toward promotion conditions, and whether they are added to the totals.
 */
package live.dots.utils.helpers

import java.math.BigDecimal
import java.math.RoundingMode
import live.dots.model.cart.CartItem
import live.dots.model.company.Company
import live.dots.ui.models.cart.CartItemModel
import live.dots.utils.helpers.schedulers.PromotionScheduleHelper

/**
 * Sums a cart for the price buttons and the cart screen, line by line with PromotionScheduleHelper.
 * A price pair is (total after promotions, total before them), which is the (promoPrice, price)
 * order of DotsPriceButton.setPrices.
 */
class PriceHelper {

    private val promotionScheduleHelper = PromotionScheduleHelper()

    /**
     * Items and their modifiers only, without package prices. Each line counts as many times as
     * its count, so lines at 0 that the cart keeps on screen add nothing. deliveryType is the
     * selected delivery type; promotions limited to other delivery types do not apply. Package
     * prices still count toward promotion minimum amounts when the company charges for packaging.
     */
    fun getPrices(items: List<CartItemModel>, company: Company, deliveryType: Int): Pair<Double, Double> =
        sumPrices(items, deliveryType, company.payForBox, addPackagePrice = false)

    /**
     * The same sums plus the package price of every unit, when the company charges for packaging
     * (payForBox). ignoreDiscounts keeps the name the callers use: it is passed on as
     * PromotionScheduleHelper's includePackagePrice. CartViewModel passes false for the delivery
     * types that carry no package fee, and then package prices are left out of the totals and out
     * of the promotion minimum amounts.
     */
    fun getPricesWithPackage(
        cartItems: List<CartItemModel>,
        company: Company,
        deliveryType: Int,
        ignoreDiscounts: Boolean = true,
    ): Pair<Double, Double> {
        // Example: payForBox true with ignoreDiscounts false makes both flags false. Unlike
        // getPrices, package prices then neither count toward the minimum amounts nor add to the
        // totals.
        val includePackagePrice = company.payForBox && ignoreDiscounts
        return sumPrices(cartItems, deliveryType, includePackagePrice, addPackagePrice = includePackagePrice)
    }

    /**
     * The package price of the whole cart after promotions that cover packaging, or 0.0 when the
     * company does not charge for packaging.
     */
    fun getPackagePrice(cartItems: List<CartItemModel>, company: Company, deliveryType: Int): Double {
        if (!company.payForBox) return 0.0
        // The full list, including lines at 0, is passed as context, so promotion conditions see
        // the same lines as in sumPrices.
        val lines = cartItems.map { it.toCartItem() }
        val total = lines.filter { it.count > 0 }.sumOf {
            promotionScheduleHelper.getItemPackagePrice(lines, it.item, deliveryType) * it.count
        }
        return roundPrice(total)
    }

    /**
     * A unit's promo price is the item's base promotion price, never below 0, plus the promo price
     * of the line's own modifiers, the sum ItemsInteractor shows on the menu. Only modifiers
     * marked selected are counted, on both sides. Totals are rounded to 2 decimals with HALF_EVEN,
     * as PromotionScheduleHelper.getPromotionPrice rounds.
     */
    private fun sumPrices(
        items: List<CartItemModel>,
        deliveryType: Int,
        includePackagePrice: Boolean,
        addPackagePrice: Boolean,
    ): Pair<Double, Double> {
        val lines = items.map { it.toCartItem() }
        var promoTotal = 0.0
        var total = 0.0
        lines.filter { it.count > 0 }.forEach { line ->
            val modifiers = line.modifiers.orEmpty()
            val basePromoPrice = promotionScheduleHelper
                .getItemBasePromotionPrice(lines, line.item, includePackagePrice, deliveryType)
                .coerceAtLeast(0.0)
            val modifiersPromoPrice = promotionScheduleHelper
                .getItemModifiersPromoPrice(lines, modifiers, line.item, includePackagePrice, deliveryType)
            var unitPromoPrice = basePromoPrice + modifiersPromoPrice
            // The before-promotion side is the plain item price plus the modifier prices, with no
            // promotion applied.
            var unitPrice = line.item.price + promotionScheduleHelper.getModifiersPrice(modifiers)
            if (addPackagePrice) {
                unitPromoPrice += promotionScheduleHelper.getItemPackagePrice(lines, line.item, deliveryType)
                unitPrice += line.item.packagePrice
            }
            // Example: a unit promo price of 80.0 and a unit price of 100.0 with count 3 add 240.0
            // and 300.0. Rounding is applied only to the final totals.
            promoTotal += unitPromoPrice * line.count
            total += unitPrice * line.count
        }
        return Pair(roundPrice(promoTotal), roundPrice(total))
    }

    /**
     * The models' own fields are used, since they may have changed after the model was built.
     */
    private fun CartItemModel.toCartItem() = CartItem(id, modifiers, count, item)

    /**
     * BigDecimal(Double) keeps the double's exact binary value. So 0.125 rounds HALF_EVEN to 0.12,
     * while 2.675, which is stored slightly below that value, gives 2.67.
     */
    private fun roundPrice(price: Double): Double = BigDecimal(price).setScale(2, RoundingMode.HALF_EVEN).toDouble()
}
