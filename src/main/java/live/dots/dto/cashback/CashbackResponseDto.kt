/*
 * Cashback summary with balance, two texts, a minimum amount and a transaction list; only the
 * expiration time may be null.
 */
package live.dots.dto.cashback

data class CashbackResponseDto(
    val availableBalance : Double,
    val infoText : String,
    val rateText : String,
    val transactions : List<CashbackTransactionDto>,
    val minCashbackAmount : Double,
    val cashbackExpirationTime : Int?
)
