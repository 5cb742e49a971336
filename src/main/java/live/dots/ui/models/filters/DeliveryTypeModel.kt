/*
 * Copies a CheckoutDeliveryType's title, price, type, people-count flag and discount into a
 * selectable row.
 */
package live.dots.ui.models.filters

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.checkout.CheckoutDeliveryType

class DeliveryTypeModel(
        deliveryType: CheckoutDeliveryType,
        currentType: Int
) : ViewModel, FiltersCompositeModel.FilterModel {

    var title: String = deliveryType.title
    var price = deliveryType.price
    var type = deliveryType.type
    var isPeopleCountAvailable = deliveryType.isPeopleCountAvailable
    /**
     * Relies on type being initialised above; type 2 against currentType 2 gives true.
     */
    var isSelected = type == currentType
    var deliveryTypeDiscount: Int = deliveryType.deliveryTypeDiscount
}
