/*
 * Copies title and type from a DeliveryTimeType into a row, selected when its type equals the
 * given current type.
 */
package live.dots.ui.models.filters

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.checkout.DeliveryTimeType

class DeliveryTimeModel(
        deliveryTime: DeliveryTimeType,
        currentType: String
) : ViewModel, FiltersCompositeModel.FilterModel {

    var title: String = deliveryTime.title
    var type: String = deliveryTime.type
    var isSelected: Boolean = type == currentType
}
