/*
 * One mutable transaction record with a nullable orderId and integer completedTime and type
 * values.
 */
package live.dots.model.cashback

data class CashbackTransaction(
    var title: String,
    var amount: Double,
    var orderId: String?,
    var completedTime: Int,
    var note: String,
    var type: Int
)
