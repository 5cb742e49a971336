/*
 * Pairs an integer date with bare integer times, not schedule time objects.
 */
package live.dots.dto.checkout

data class CheckoutDeliveryTimeDto(var date: Int, var times: MutableList<Int>)
