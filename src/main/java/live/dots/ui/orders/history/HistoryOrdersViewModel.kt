/*
 * Loads the archived order history for a screen page by page and publishes it through viewState,
 * along with auth and chat-type flags. On creation it logs an analytics event and, in a coroutine,
 * reads the date format, timezone, mono-company flag and chat type from local storage. Each
 * loadNextPage call adds the fetched page to one shared list.
 */
package live.dots.ui.orders.history

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.local.LocalStorageService
import live.dots.repository.OrderRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.models.order.ArchivedOrderModel

@HiltViewModel
class HistoryOrdersViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val localStorageService: LocalStorageService,
    analyticManager: AnalyticManager,
) : CoroutineViewModel() {

    /**
     * Set from the response's hasNext flag; once true, loadNextPage only re-emits the cached list
     * and makes no request.
     */
    private var isAllFetched = false

    val viewState = MutableStateFlow<ViewState<List<ViewModel>>>(ViewState.Idle)
    val isAuth = MutableStateFlow<Boolean?>(null)
    /**
     * Holds every loaded page; each Data state wraps this same list instance.
     */
    private val list = mutableListOf<ViewModel>()
    var dateFormatType: String = "international"
    var timezone: String = ""
    val chatType = MutableStateFlow<String>("")
    var isMonoCompany = false

    init {
        analyticManager.logEvent(AnalyticEvent.ViewOrderHistory)
        launch {
            isMonoCompany = !localStorageService.getMonoCompanyInCityId().isNullOrEmpty()
            dateFormatType = localStorageService.getDateFormatType()
            timezone = localStorageService.getTimezone() ?: ""
            fetchChatType()
        }
    }

    fun loadNextPage(isLoadMore: Boolean = false) = launch {
        if (isAllFetched) {
            viewState.value = ViewState.Data(list)
            return@launch
        }

        try {
            // A load-more call skips Loading, so items already shown stay visible.
            if (isLoadMore.not())
                viewState.value = ViewState.Loading

            val response = orderRepository.getOrdersHistory()
            isAllFetched = response.hasNext.not()
            response.items.map { ArchivedOrderModel(it) }.run(list::addAll)

            viewState.value = ViewState.Data(list)
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    fun fetchIsAuth() = launch {
        isAuth.value = localStorageService.isUserLoggedIn()
    }

    private fun fetchChatType() = launch {
        chatType.value = localStorageService.getChatType()
    }
}
