/*
 * A ViewModel row with no data, identified among other rows only by its class.
 */
package live.dots.ui.models.cart

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

class CartTitleModel(): ViewModel {

}
