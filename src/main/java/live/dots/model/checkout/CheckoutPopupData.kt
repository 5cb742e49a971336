/*
 * Holds one popup's title, message, type and accept-button visibility.
 */
package live.dots.model.checkout

data class CheckoutPopupData(
    var acceptButtonShow: Boolean,
    var title: String,
    var message: String,
    var type: String
)
