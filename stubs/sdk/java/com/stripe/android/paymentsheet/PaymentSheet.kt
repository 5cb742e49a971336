package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.stripe.android.PaymentConfiguration

/**
 * Stand-in for Stripe's `PaymentSheet` (stripe-android is served here but cannot be used: its
 * dependencies are missing from the registry). Written from the app's calls. It is a payment
 * stand-in: no payment UI and no Stripe service exist here, so nobody can pay through it.
 * [presentWithPaymentIntent] answers on the main thread, as the real sheet does when it closes:
 * [PaymentSheetResult.Failed] when Stripe was not configured or there is no client secret,
 * otherwise [PaymentSheetResult.Canceled] (not paid). Only a test's own call to [answerNextWith]
 * makes it give another result, once.
 */
class PaymentSheet(
    private val fragment: Fragment,
    private val callback: (PaymentSheetResult) -> Unit,
) {

    /** Presents the sheet for the payment intent [paymentIntentClientSecret]. */
    @JvmOverloads
    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration? = null) {
        val result = nextResult?.also { nextResult = null } ?: when {
            PaymentConfiguration.current() == null -> PaymentSheetResult.Failed(
                IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
            )
            paymentIntentClientSecret.isBlank() -> PaymentSheetResult.Failed(
                IllegalArgumentException("The PaymentIntent client secret cannot be an empty string.")
            )
            else -> PaymentSheetResult.Canceled
        }
        // The answer is posted at once, the fragment and configuration are never used, and the
        // sheet can be built at any time, whereas Stripe's registers an activity-result launcher
        // on the fragment, must be built before the fragment starts, and answers when its screen
        // closes.
        Handler(Looper.getMainLooper()).post { callback(result) }
    }

    /** How the sheet looks and which payment methods it offers. */
    class Configuration @JvmOverloads constructor(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null,
        val googlePay: GooglePayConfiguration? = null,
        val allowsDelayedPaymentMethods: Boolean = false,
    )

    /** Google Pay in the sheet, for [countryCode], in [environment]. */
    class GooglePayConfiguration @JvmOverloads constructor(
        val environment: Environment,
        val countryCode: String,
        val currencyCode: String? = null,
    ) {
        enum class Environment { Production, Test }
    }

    /** A saved Stripe customer whose payment methods the sheet offers. */
    class CustomerConfiguration(
        val id: String,
        val ephemeralKeySecret: String,
    )

    companion object {
        @Volatile
        private var nextResult: PaymentSheetResult? = null

        /** For tests only: the next presented sheet closes with [result] instead of not paid. */
        @JvmStatic
        fun answerNextWith(result: PaymentSheetResult) {
            nextResult = result
        }
    }
}
