/*
 * Copies six fields of a CashbackTransaction into read-only properties of a ViewModel row at
 * construction, and only orderId may be null.
 */
package live.dots.ui.models.cashback

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

import live.dots.model.cashback.CashbackTransaction

class CashbackTransactionModel(transaction: CashbackTransaction): ViewModel{

    val title: String = transaction.title
    val amount: Double = transaction.amount
    val orderId: String? = transaction.orderId
    val completedTime: Int = transaction.completedTime
    val note: String = transaction.note
    val type: Int = transaction.type

}
