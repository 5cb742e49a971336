/*
 * Pairs an integer date with its list of CheckoutDeliveryScheduleTime entries for that date.
 */
package live.dots.model.checkout

data class CheckoutDeliverySchedule(
    var date: Int,
    var times: List<CheckoutDeliveryScheduleTime>
)
