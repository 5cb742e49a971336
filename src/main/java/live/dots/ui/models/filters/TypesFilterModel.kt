/*
 * Holds a type row: fixed numeric id, with title and selection left mutable.
 */
package live.dots.ui.models.filters

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

class TypesFilterModel(
        typeId: Int,
        typeTitle: String,
        typeIsSelected: Boolean
) : ViewModel {
    val id = typeId
    var title = typeTitle
    var isSelected = typeIsSelected
}
