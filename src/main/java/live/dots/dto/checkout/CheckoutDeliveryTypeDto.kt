/*
 * Carries one delivery option's display and pricing data, with the price held as a Double.
 */
package live.dots.dto.checkout

data class CheckoutDeliveryTypeDto(
    var title: String,
    var price: Double,
    var type: Int,
    var isPeopleCountAvailable: Boolean
)
