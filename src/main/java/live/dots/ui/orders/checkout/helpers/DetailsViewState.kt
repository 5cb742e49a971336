/*
 * Seven mutable string properties and one boolean; all are var, so values change in place.
 */
package live.dots.ui.orders.checkout.helpers

data class DetailsViewState(
    var note: String,
    var peopleCount: String,
    var stage: String,
    var flat: String,
    var roomNumber: String,
    var tableNumber: String,
    var promocode: String,
    var shouldShowWeightItemPopup: Boolean
)
