package com.stripe.android.paymentsheet

/**
 * Stand-in for Stripe's `PaymentSheetResult` (see [PaymentSheet]): the three outcomes the app
 * handles after the payment sheet closes.
 */
sealed class PaymentSheetResult {
    /** The customer paid. */
    object Completed : PaymentSheetResult()

    /** The customer closed the sheet without paying. */
    object Canceled : PaymentSheetResult()

    /** The payment could not be made; [error] says why. */
    class Failed(val error: Throwable) : PaymentSheetResult()
}
