/*
 * Holds the delivery section's display data, with the first four properties reassignable and the
 * rest fixed at construction.
 */
package live.dots.ui.orders.checkout.helpers

import live.dots.ui.models.cart.MinDeliveryHintModel
import live.dots.ui.models.filters.FiltersCompositeModel

data class DeliveryViewState(
    var type: Int,
    var deliveryTypeModels: List<FiltersCompositeModel>,
    var addressText: String,
    var shouldShowCompanyAddressDropdown: Boolean,
    val addresses: List<Any>,
    val isListOfUserAddresses: Boolean,
    val selectedIndex: Int,
    val shouldShowLayoutAddressDetails: Boolean,
    val minDeliveryHintModel: MinDeliveryHintModel?
)
