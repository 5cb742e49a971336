/*
 * Carries a list of checkout validation errors as an unchecked exception with no message or cause.
 */
package live.dots.ui.orders.checkout.helpers

class CheckoutValidateException(val validateErrorList: List<CheckoutErrorModel>) : RuntimeException()
