/*
 * Another data-free ViewModel row, told apart from other rows only by its class.
 */
package live.dots.ui.models.cart

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

class CartHintsModel(): ViewModel {

}
