/*
 * Wraps one category as a selectable row for the renderer adapter; the four constructors differ
 * only in where id, name and selection come from.
 */
package live.dots.ui.models.filters

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.city.CategoryFilter

class CategoryFilterModel : ViewModel, FiltersCompositeModel.FilterModel {

    var id: String? = null
    var name = ""
    var isSelected = false

    constructor()

    constructor(filter: CategoryFilter) {
        id = filter.id
        // A null name falls back to empty, keeping name non-null.
        name = filter.name ?: ""
        isSelected = false
    }

    // Only the first entry starts out selected
    constructor(id: String, name: String, index: Int) {
        this.id = id
        this.name = name
        isSelected = index == 0
    }

    constructor(id: String, name: String, isSelected: Boolean) {
        this.id = id
        this.name = name
        this.isSelected = isSelected
    }
}
