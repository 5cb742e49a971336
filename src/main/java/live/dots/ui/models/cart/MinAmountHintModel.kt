/*
 * Holds a minimum price, the cart total, a computed price, a currency pair and a promotion for one
 * ViewModel row.
 */
package live.dots.ui.models.cart

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import kotlin.Pair

import live.dots.model.item.ItemPromotion

class MinAmountHintModel(minPrice: Double, totalPrice: Double, price: Double, currencyPair: Pair<String, String>, promotion: ItemPromotion): ViewModel {

    var totalPrice: Double = totalPrice
    var minPrice: Double = minPrice
    /**
     * Stores the constructor parameter named price under a different name.
     */
    var calculatedPrice: Double = price
    var currency: Pair<String, String> = currencyPair
    var promotion: ItemPromotion = promotion

}
