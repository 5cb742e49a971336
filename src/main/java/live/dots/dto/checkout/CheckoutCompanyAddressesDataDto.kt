/*
 * Groups company address entries into four separate mutable lists; every list holds the same entry
 * type.
 */
package live.dots.dto.checkout

data class CheckoutCompanyAddressesDataDto(
    var pickUpAddresses: MutableList<CheckoutCompanyAddressDto>,
    var bookingAddresses: MutableList<CheckoutCompanyAddressDto>,
    var innerDeliveryAddresses: MutableList<CheckoutCompanyAddressDto>,
    var innerDeliveryToRoomAddresses: MutableList<CheckoutCompanyAddressDto>
)
