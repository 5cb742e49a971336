/*
 * Has the same shape as MinAmountHintModel without the promotion: a minimum delivery price, the
 * total, a computed price and a currency pair.
 */
package live.dots.ui.models.cart

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import kotlin.Pair

class MinDeliveryHintModel(minDeliveryPrice: Double, totalPrice: Double, price: Double, currencyPair: Pair<String, String>): ViewModel {

    var totalPrice: Double = totalPrice
    /**
     * Stores minDeliveryPrice under the name minPrice.
     */
    var minPrice: Double = minDeliveryPrice
    var calculatedPrice: Double = price
    var currency: Pair<String, String> = currencyPair

}
