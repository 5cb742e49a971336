/*
 * Holds one price and a currency pair for a ViewModel row, with the price exposed as totalPrice.
 */
package live.dots.ui.models.cart

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import kotlin.Pair

class PackageModel(price: Double, currencyPair: Pair<String, String>): ViewModel {

    var totalPrice: Double = price
    var currency: Pair<String, String> = currencyPair

}
