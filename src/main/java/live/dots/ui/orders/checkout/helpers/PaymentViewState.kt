/*
 * Holds the payment-type models and a mutable flag for whether online payment is selected.
 */
package live.dots.ui.orders.checkout.helpers

import live.dots.ui.models.filters.FiltersCompositeModel

data class PaymentViewState(
    var paymentTypeModels: List<FiltersCompositeModel>,
    var isOnlinePaymentSelected: Boolean
)
