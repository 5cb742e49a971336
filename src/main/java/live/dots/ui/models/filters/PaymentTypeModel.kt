/*
 * Builds a checkout payment chip from a PaymentType and the code of the type chosen now.
 */
package live.dots.ui.models.filters

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.general.PaymentType

/**
 * A payment-type chip of the checkout; selected when its type is currentType, whatever the flag
 * paymentType itself carries.
 */
class PaymentTypeModel(
    paymentType: PaymentType,
    currentType: Int
) : ViewModel, FiltersCompositeModel.FilterModel {

    val title: String = paymentType.title
    val type: Int = paymentType.type
    /**
     * Fixed at construction. For example, type 2 with currentType 2 is selected, so a new choice
     * needs new models.
     */
    val isSelected: Boolean = type == currentType

}
