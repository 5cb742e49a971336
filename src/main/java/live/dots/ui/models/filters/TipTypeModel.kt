/*
 * Wraps a tip type as a selectable row, taking selection from the TipType itself or from matching
 * its type against a given current type.
 */
package live.dots.ui.models.filters

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.general.TipType

class TipTypeModel : ViewModel, FiltersCompositeModel.FilterModel {

    var type = ""
    var isSelected = false

    constructor()

    constructor(tipType: TipType) {
        type = tipType.type
        isSelected = tipType.isSelected
    }

    constructor(tipType: TipType, currentType: String) {
        type = tipType.type
        isSelected = type == currentType
    }
}
