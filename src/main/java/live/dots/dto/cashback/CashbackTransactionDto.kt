/*
 * One cashback transaction whose fields are all mutable; only orderId may be null.
 */
package live.dots.dto.cashback

data class CashbackTransactionDto(
    var title: String,
    var amount: Double,
    var orderId: String?,
    var completedTime: Int,
    var note: String,
    var type: Int
)
