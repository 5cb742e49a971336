/*
 * Groups intro rows into one composite item, returning a fresh mutable copy from every getItems
 * call.
 */
package live.dots.ui.models.intro

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

class IntroCompositeModel(private val items: List<ViewModel>) : CompositeViewModel {
    override fun getItems(): MutableList<ViewModel> = items.toMutableList()
}
