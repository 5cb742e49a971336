package live.dots.ui.models.company

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

/**
 * The cart's notice that some items are sold only by schedule; text is the work-time info of the
 * closed category.
 */
class CategoryCartInfoModel(val text: String) : ViewModel
