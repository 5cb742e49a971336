package live.dots.ui.models.company

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

/**
 * The full-width title row placed before a category's items.
 */
class CategoryTitleModel(val title: String) : ViewModel
