/*
 * Copies a category's id and name, and wraps each of its items once as an ItemModel row.
 */
package live.dots.ui.models.company

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.company.CategoryItem
import live.dots.ui.models.item.ItemModel

/**
 * A category whose items are always full-width rows, whatever its display type (the favourites
 * list).
 */
class CategoryListItemModel(categoryItem: CategoryItem) : ViewModel {

    val id: String = categoryItem.id
    val name: String = categoryItem.name
    /**
     * An empty category gives an empty list, so the section has no rows.
     */
    val items: List<ItemModel> = categoryItem.items.map { ItemModel(it) }

}
