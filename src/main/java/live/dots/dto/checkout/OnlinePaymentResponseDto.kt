/*
 * Holds an online payment response: a nullable id, an integer status and optional payment data.
 */
package live.dots.dto.checkout

data class OnlinePaymentResponseDto(
    val id: String?,
    val status: Int,
    val onlinePayment: OnlinePaymentDataDto?,
)
