/*
 * Pairs an integer status with an id and OnlinePaymentData, either of which may be null.
 */
package live.dots.model.checkout

data class OnlinePaymentResponse(
    val id: String?,
    val status: Int,
    val onlinePayment: OnlinePaymentData?,
)
