/*
 * Pairs an address string with its string id; both fields stay reassignable.
 */
package live.dots.dto.checkout

data class CheckoutCompanyAddressDto(var id: String, var address: String)
