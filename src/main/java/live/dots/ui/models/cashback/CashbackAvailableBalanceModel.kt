/*
 * Copies cashback balance data into a read-only ViewModel row: the balance, rate text, minimum
 * amount, currency, expiration settings, last transaction type, and date format and timezone
 * strings.
 */
package live.dots.ui.models.cashback

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import kotlin.Pair

class CashbackAvailableBalanceModel(balance: Double, text: String, minCashbackAmount: Double, currency: Pair<String,String>, expirationInterval: Int, expirationTime: Int?, lastTransactionType: Int?, dateFormat: String, timezone: String, expirationPeriod: String?): ViewModel{

    /**
     * The parameters balance, text and minCashbackAmount are renamed availableBalance, rateText
     * and minAmount, while the rest keep their names.
     */
    val availableBalance: Double = balance
    val rateText: String = text
    val minAmount: Double = minCashbackAmount
    val currency: Pair<String, String> = currency
    val expirationInterval: Int = expirationInterval
    val expirationTime: Int? = expirationTime
    val lastTransactionType: Int? = lastTransactionType
    val dateFormat: String = dateFormat
    val timezone: String = timezone
    val expirationPeriod: String? = expirationPeriod

}
