/*
 * Holds two mutable lists of CheckoutDeliveryTime values, under deliveryTime and nonDeliveryTime.
 */
package live.dots.model.checkout

data class CheckoutTimesForGetting(
    var deliveryTime: List<CheckoutDeliveryTime>,
    var nonDeliveryTime: List<CheckoutDeliveryTime>
)
