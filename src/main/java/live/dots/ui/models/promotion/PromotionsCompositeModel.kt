/*
 * Presents a list of promotion models as the children of one composite adapter item.
 */
package live.dots.ui.models.promotion

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

class PromotionsCompositeModel(
    private val items: List<PromotionModel>,
): CompositeViewModel {

    override fun getItems(): List<ViewModel> {
        // Hands out a new copy on each call, so edits to it leave the stored list untouched.
        return items.toMutableList()
    }
}
