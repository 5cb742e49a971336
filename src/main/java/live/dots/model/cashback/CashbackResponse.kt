/*
 * Read-only cashback summary holding a balance, two texts, a transaction list, a minimum amount
 * and a nullable expiry time.
 */
package live.dots.model.cashback

data class CashbackResponse(
    val availableBalance: Double,
    val infoText: String,
    val rateText: String,
    val transactions: List<CashbackTransaction>,
    val minCashbackAmount: Double,
    val cashbackExpireTime: Int?,
)
