/*
 * Pairs an integer date with a plain list of integer times.
 */
package live.dots.model.checkout

data class CheckoutDeliveryTime(
    var date: Int,
    var times: List<Int>
)
