package live.dots.ui.models.company

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

/**
 * The horizontal row of company info chips.
 */
class InfoCompositeModel(private val items: List<InfoModel>) : CompositeViewModel {

    /**
     * A copy of the chips as they are now, so the view model refilling its own list later does not
     * change a row already handed out.
     */
    override fun getItems(): List<ViewModel> = items.toMutableList()
}
