/*
 * Groups filter rows into one composite item; getItems returns a fresh mutable copy each call.
 */
package live.dots.ui.models.filters

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

class FiltersCompositeModel(private val items: List<FilterModel>) : CompositeViewModel {
    override fun getItems(): MutableList<ViewModel> = items.toMutableList()

    interface FilterModel: ViewModel
}
