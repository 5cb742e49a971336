/*
 * A Serializable payment record with integer and double amounts, a token, a Provider and a
 * nullable checkoutUrl, and Provider and ProviderData are Serializable too.
 */
package live.dots.model.checkout

import java.io.Serializable

data class OnlinePaymentData(
    var merchantId: Int,
    var orderPrice: Int,
    var totalPrice: Double,
    var token: String,
    var feeAmount: Double,
    var provider: Provider,
    var checkoutUrl: String?,
) : Serializable
