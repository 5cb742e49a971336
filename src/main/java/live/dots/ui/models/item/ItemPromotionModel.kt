/*
 * Turns an ItemPromotion into a list view model, adding a display text for expiry and a flag for
 * whether the promo label is active.
 */
package live.dots.ui.models.item

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import live.dots.model.item.ItemPromotion

class ItemPromotionModel(
    promo: ItemPromotion,
    var expirationTimeText: String?,
    var isPromoLabelActive: Boolean
): ViewModel {

    /**
     * Read from promo once when the model is built; these vars can then change without affecting
     * promo.
     */
    var id: String = promo.id
    var title: String = promo.title
    var description: String = promo.description
    var expirationTime: Int? = promo.expirationTime
    var promoLabelText: String? = promo.promoLabelText
}
