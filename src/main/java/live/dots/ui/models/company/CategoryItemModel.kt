/*
 * Turns a CategoryItem into one menu section. Its id, name, informer and selection flag are read
 * at construction, and every item is wrapped once into a row model chosen by the category's
 * display type.
 */
package live.dots.ui.models.company

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.company.CategoryItem
import live.dots.model.general.Informer
import live.dots.ui.models.item.BaseItemModel
import live.dots.ui.models.item.GridItemModel
import live.dots.ui.models.item.ItemModel

/**
 * A menu category with its item rows; the category's display type picks full-width rows
 * (ItemModel) or half-width tiles (GridItemModel) for all of its items.
 */
class CategoryItemModel(category: CategoryItem) : ViewModel {

    val id: String = category.id
    val name: String = category.name
    val informer: Informer? = category.informer
    /**
     * The only mutable field here: it starts from the category's flag and can be changed in place
     * later.
     */
    var isSelected: Boolean = category.isSelected
    /**
     * Built once at construction. For example, displayType 1 turns three items into three
     * GridItemModel tiles, while 0 or any other value gives ItemModel rows.
     */
    val items: List<BaseItemModel> = category.items.map {
        if (category.displayType == DISPLAY_TYPE_TILES) GridItemModel(it) else ItemModel(it)
    }

    companion object {
        /**
         * Display types of a category, as for the company's categories (CompanyListFragment's
         * CATEGORIES_LIST/CATEGORIES_TILES): 0 list, 1 tiles.
         */
        const val DISPLAY_TYPE_LIST = 0
        const val DISPLAY_TYPE_TILES = 1
    }
}
