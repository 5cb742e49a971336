/*
 * Groups company addresses into four separate lists: pick-up, booking, inner delivery and inner
 * delivery to room. Every list holds the same CheckoutCompanyAddress type.
 */
package live.dots.model.checkout

data class CheckoutCompanyAddressesData(
    var pickUpAddresses: List<CheckoutCompanyAddress>,
    var bookingAddresses: List<CheckoutCompanyAddress>,
    var innerDeliveryAddresses: List<CheckoutCompanyAddress>,
    var innerDeliveryToRoomAddresses: List<CheckoutCompanyAddress>
)
