package live.dots.ui.models.company

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.general.Informer

/**
 * The informer block shown above a category's items.
 */
class CategoryInfoModel(val informer: Informer) : ViewModel
