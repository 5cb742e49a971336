/*
 * Mutable checkout field values: twelve non-null strings, and customTipsValue, the only nullable
 * one, which callers must null-check.
 */
package live.dots.ui.orders.checkout.helpers

data class FieldsData(
    var name: String,
    var phone: String,
    var promoCode: String,
    var phoneMask: String,
    var peopleCount: String,
    var stage: String,
    var flat: String,
    var roomNumber: String,
    var tableNumber: String,
    var note: String,
    var change: String,
    var addressNote: String,
    var customTipsValue: String?
)
