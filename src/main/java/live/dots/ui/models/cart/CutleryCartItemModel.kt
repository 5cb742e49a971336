package live.dots.ui.models.cart

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

/**
 * The cutlery row of the cart; count is changed in place by the cart's +/- buttons.
 */
class CutleryCartItemModel(var count: Int) : ViewModel
