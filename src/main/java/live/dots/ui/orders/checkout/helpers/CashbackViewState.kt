package live.dots.ui.orders.checkout.helpers

/**
 * Checkout cashback block: the user's balance, the limits an amount to pay by cashback must keep
 * (a zero limit means none), the amount already applied and the order total the percent limit is
 * taken from.
 */
data class CashbackViewState(
    var isCashbackAvailable: Boolean,
    var isCashbackAvailableToDebit: Boolean,
    var userAvailableCashbackBalance: Double,
    var minCashbackAmount: Double,
    var maxCashbackAmount: Double,
    var maxCashbackPercent: Double,
    var paidByCashbackAmount: Double,
    var totalAmount: Double,
    var currency: Pair<String, String>
)
