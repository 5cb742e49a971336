/*
 * Wraps a tip value with its status and type as a selectable row.
 */
package live.dots.ui.models.filters

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.general.TipValue

class TipValueModel : ViewModel, FiltersCompositeModel.FilterModel {

    var status = 0
    var value = 0
    var type = ""
    var isSelected = false

    constructor()

    constructor(tipValue: TipValue) {
        status = tipValue.status
        value = tipValue.value
        type = tipValue.type
        isSelected = tipValue.isSelected
    }

    constructor(tipValue: TipValue, currentValue: Int) {
        status = tipValue.status
        value = tipValue.value
        type = tipValue.type
        // Selection is by numeric value only; e.g. value 10 against currentValue 10 selects the
        // row whatever its type.
        isSelected = value == currentValue
    }
}
