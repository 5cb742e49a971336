/*
 * Pairs an ItemPromotion with an integer status in a read-only ViewModel row.
 */
package live.dots.ui.models.cart

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.item.ItemPromotion

class CartItemPromotionModel(val promotion: ItemPromotion, val status: Int): ViewModel {

}
