/*
 * Pairs an integer date with a mutable list of schedule time entries.
 */
package live.dots.dto.checkout

data class CheckoutDeliveryScheduleDto(
    var date: Int,
    var times: MutableList<CheckoutDeliveryScheduleTimeDto>
)
