/*
 * A ViewModel row with no data, so only its class identifies it.
 */
package live.dots.ui.models.cart

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

class CartAppliedDiscountsModel(): ViewModel {

}
