package com.stripe.android

import android.content.Context

/**
 * Stand-in for Stripe's `PaymentConfiguration` (stripe-android is served here but cannot be used:
 * its dependencies are missing from the registry). Written from the app's one call: it keeps the
 * publishable key the app sets before it presents the payment sheet. No Stripe service is reached.
 */
class PaymentConfiguration private constructor(
    val publishableKey: String,
    val stripeAccountId: String?,
) {
    companion object {
        @Volatile
        private var instance: PaymentConfiguration? = null

        /** Keeps [publishableKey] for the payment sheets presented after it. */
        @JvmStatic
        @JvmOverloads
        fun init(context: Context, publishableKey: String, stripeAccountId: String? = null) {
            // Kept in memory only and taken unchecked, while Stripe's also stores it in shared
            // preferences and rejects a blank or secret key.
            instance = PaymentConfiguration(publishableKey, stripeAccountId)
        }

        /** The configuration set by [init]; throws when there is none, as Stripe's does. */
        @JvmStatic
        fun getInstance(context: Context): PaymentConfiguration = instance
            ?: throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")

        internal fun current(): PaymentConfiguration? = instance
    }
}
