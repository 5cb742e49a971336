/*
 * Bundles eight checkout sub-states in one data class; only tipsState may be null, and mutable
 * fields change equality.
 */
package live.dots.ui.orders.checkout.helpers

data class CheckoutViewState(
        var deliveryState: DeliveryViewState,
        var userState: UserViewState,
        var deliveryTimeState: DeliveryTimeViewState,
        var cashbackState: CashbackViewState,
        var paymentState: PaymentViewState,
        var pricesState: PricesViewState,
        var detailsState: DetailsViewState,
        var tipsState: TipsState?
)
