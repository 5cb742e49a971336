/*
 * Mutable holder of the checkout user's name, phone and phone mask, plus two boolean flags.
 */
package live.dots.ui.orders.checkout.helpers

data class UserViewState(
        var username: String,
        var phone: String,
        var phoneMask: String,
        var shouldShowPeopleCountField: Boolean,
        var isPromocodeApplied: Boolean
)
