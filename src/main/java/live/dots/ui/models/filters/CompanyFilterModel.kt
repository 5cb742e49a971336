/*
 * Pairs a fixed company id with a mutable checked flag for one list row.
 */
package live.dots.ui.models.filters

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

class CompanyFilterModel(
        filterId: String,
        filterIsChecked: Boolean
) : ViewModel {
    val id = filterId
    var isChecked = filterIsChecked
}
