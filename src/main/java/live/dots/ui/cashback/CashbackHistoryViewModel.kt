/*
 * Loads the user's cashback balance and transaction history and exposes them as observable state
 * for a screen. On construction it logs a view event, then reads company, timezone, date-format
 * and chat settings from local storage in a coroutine. getCashbackInfo moves viewState to Loading,
 * then to Data (a balance header followed by one row per transaction) or to Error.
 */
package live.dots.ui.cashback

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.repository.UserRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.models.cashback.CashbackAvailableBalanceModel
import live.dots.ui.models.cashback.CashbackTransactionModel
import live.dots.utils.helpers.CurrencyHelper

@HiltViewModel
class CashbackHistoryViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val localStorageService: LocalStorageService,
    analyticManager: AnalyticManager
) :
    CoroutineViewModel() {
    val viewState: MutableStateFlow<ViewState<List<ViewModel>>> = MutableStateFlow(ViewState.Idle)
    /**
     * Stays null until isAuth() completes, which keeps "not yet checked" apart from a logged-out
     * false.
     */
    val isAuth: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    /**
     * Holds the available balance and info text, and stays (0.0, "") until a load succeeds.
     */
    val cashbackInfo: MutableStateFlow<Pair<Double, String>> = MutableStateFlow(Pair(0.0, ""))
    /**
     * isMonoCompany, timezone and dateFormatType keep these defaults until the init coroutine has
     * read local storage.
     */
    var isMonoCompany = false
    var timezone: String = ""
    var dateFormatType: String = "international"
    val chatType: MutableStateFlow<String> = MutableStateFlow("")

    init {
        analyticManager.logEvent(AnalyticEvent.ViewCashbackHistory)

        launch {
            // True only when a mono-company city id is stored and is not empty.
            isMonoCompany = !localStorageService.getMonoCompanyInCityId().isNullOrEmpty()
            timezone = localStorageService.getTimezone() ?: ""
            dateFormatType = localStorageService.getDateFormatType()
            getChatType()
        }
    }

    fun getCashbackInfo() = launch {
        try {
            viewState.value = ViewState.Loading

            val info = userRepository.getCashbackInfo()
            cashbackInfo.value = Pair(info.availableBalance, info.infoText)
            val currencyPair = CurrencyHelper(localStorageService).getCurrencyPair()
            val cashbackExpirationInterval =
                localStorageService.getCashbackExpirationInterval()?.toInt() ?: 0
            val cashbackCurrency = localStorageService.getCashbackExpirationPeriod()

            // The header takes the first transaction's type, or null when there are no
            // transactions. Its timezone comes from the field set in init.
            val headerModel = CashbackAvailableBalanceModel(
                info.availableBalance,
                info.rateText,
                info.minCashbackAmount,
                currencyPair,
                cashbackExpirationInterval, info.cashbackExpireTime, info.transactions.firstOrNull()?.type,
                localStorageService.getDateFormatType(),
                timezone,
                cashbackCurrency
            )
            val transactionModels = info.transactions.map { CashbackTransactionModel(it) }
            // The header goes in first, so with no transactions the list holds only the header.
            val viewModelList: MutableList<ViewModel> = ArrayList()
            viewModelList.add(headerModel)
            viewModelList.addAll(transactionModels)
            viewState.value = ViewState.Data(viewModelList)

        } catch (e: Exception) {
            // Any exception, including one from the repository, ends in Error carrying that
            // exception.
            viewState.value = ViewState.Error(e)
        }
    }

    fun isAuth() = launch {
        isAuth.value = localStorageService.isUserLoggedIn()
    }

    private fun getChatType() = launch {
        chatType.value = localStorageService.getChatType()
    }

}
