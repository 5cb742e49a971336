/*
 * Groups two lists of the same time-entry type, one for delivery and one for non-delivery.
 */
package live.dots.dto.checkout

data class CheckoutTimesForGettingDto(
    var deliveryTime: List<CheckoutDeliveryTimeDto>,
    var nonDeliveryTime: List<CheckoutDeliveryTimeDto>
)
