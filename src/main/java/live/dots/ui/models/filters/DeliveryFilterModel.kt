/*
 * Copies a DeliveryType's id, title and selection flag into a chip that FiltersCompositeModel can
 * hold as one of its filters.
 */
package live.dots.ui.models.filters

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.general.DeliveryType

/**
 * A delivery-type chip of the companies list (id -1 is "all"); isSelected is toggled in place when
 * a chip is tapped.
 */
class DeliveryFilterModel(deliveryType: DeliveryType) : ViewModel, FiltersCompositeModel.FilterModel {

    val id: Int = deliveryType.id
    val title: String = deliveryType.title
    var isSelected: Boolean = deliveryType.isSelected

}
