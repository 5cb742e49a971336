/*
 * Mutable payment values where only checkoutUrl may be null; orderPrice is an Int, while the other
 * amounts are Doubles.
 */
package live.dots.dto.checkout

data class OnlinePaymentDataDto(
    var merchantId: Int,
    var orderPrice: Int,
    var totalPrice: Double,
    var token: String,
    var feeAmount: Double,
    var currency: String,
    var provider: ProviderDto,
    var checkoutUrl: String?
)
