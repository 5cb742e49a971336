/*
 * Tests the cashback history view model. With a signed-in user and a cached city, getCashbackInfo
 * gives a Data list whose first element is the balance header and whose remaining elements are
 * transactions. Without a user, it gives an Error.
 */
package live.dots.ui.cashback

import kotlinx.coroutines.runBlocking
import live.dots.ui.common.ViewState
import live.dots.ui.models.cashback.CashbackAvailableBalanceModel
import live.dots.ui.models.cashback.CashbackTransactionModel
import live.dots.ui.profile.ViewModelTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class CashbackHistoryViewModelTest : ViewModelTestBase() {

    @Test
    fun theBalanceHeadsTheTransactions() {
        loadSettings()
        runBlocking {
            signIn()
            addressRepository().getCityAndSaveToDatabase("kyiv")
        }
        val vm = CashbackHistoryViewModel(userRepository(), storage, analytics)
        vm.isAuth()
        assertEquals(true, await { vm.isAuth.value })

        vm.getCashbackInfo()
        val items = await { (vm.viewState.value as? ViewState.Data)?.data }

        // The header must be first; every later element is cast to a transaction, and the test
        // fails if any cast fails.
        val header = items.first() as CashbackAvailableBalanceModel
        assertEquals(120.0 to 1, header.availableBalance to header.lastTransactionType)
        val rows = items.drop(1).map { it as CashbackTransactionModel }
        assertEquals(listOf(Triple("Welcome bonus", 120.0, null)), rows.map { Triple(it.title, it.amount, it.orderId) })
        // cashbackInfo's first value repeats the 120.0 balance.
        assertEquals(120.0, vm.cashbackInfo.value.first, 0.0)
    }

    @Test
    fun aFailedLoadIsAnError() {
        // No user is signed in: the backend knows no such user.
        val vm = CashbackHistoryViewModel(userRepository(), storage, analytics)
        vm.getCashbackInfo()
        // Passes as soon as any Error state appears; its content is not checked.
        await { (vm.viewState.value as? ViewState.Error)?.error }
    }
}
