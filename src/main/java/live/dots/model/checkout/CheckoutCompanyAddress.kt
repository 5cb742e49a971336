/*
 * Mutable value pairing a string id with an address text; equality compares both fields.
 */
package live.dots.model.checkout

data class CheckoutCompanyAddress(
    var id: String,
    var address: String
)
