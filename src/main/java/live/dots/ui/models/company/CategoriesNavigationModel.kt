package live.dots.ui.models.company

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

/**
 * The previous/next category buttons closing a single-category menu; the neighbours are read from
 * the view model when it is drawn.
 */
class CategoriesNavigationModel : ViewModel
