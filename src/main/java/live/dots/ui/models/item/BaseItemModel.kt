package live.dots.ui.models.item

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

/**
 * Common base of the list and grid item rows, so a category can hold either kind and callers can
 * match items by id alone.
 */
open class BaseItemModel(val id: String) : ViewModel
