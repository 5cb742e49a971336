/*
 * Holds the delivery-time section's display data: time-type filter models, whether the day and
 * time pickers show, and the chosen labels with their indices and option lists.
 */
package live.dots.ui.orders.checkout.helpers

import live.dots.ui.models.filters.FiltersCompositeModel

data class DeliveryTimeViewState(
    var deliveryTimeTypeModels: List<FiltersCompositeModel>,
    var shouldShowDayTimeForDelivery: Boolean,
    var dayForDeliveryText: String,
    var dayIndex: Int,
    var timeForDeliveryText: String,
    var timeIndex: Int,
    var dayList: List<String>,
    var timesList: List<String>
)
