/*
 * Keeps the state behind the active orders screen. On creation it copies settings from local
 * storage into fields and flows. getActiveOrders loads orders from the repository into a shared
 * list, publishes it through viewState and calls resolveTimer. That timer lowers timeLeft on each
 * second and republishes the same list. The review methods change ratings inside that list, so
 * getActiveOrders must run before updateOrderReview, which reads the list without checking it.
 */
package live.dots.ui.orders.active

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.local.LocalStorageService
import live.dots.model.order.OrderReview
import live.dots.repository.OrderRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState
import live.dots.ui.models.order.ActiveOrderModel
import live.dots.utils.helpers.CurrencyHelper

@HiltViewModel
class ActiveOrdersViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val localStorageService: LocalStorageService,
    private val currencyHelper: CurrencyHelper
) : CoroutineViewModel() {

    /**
     * Carries Loading, Error or Data. Data always wraps the shared orders list.
     */
    val viewState = MutableStateFlow<ViewState<List<ViewModel>>>(ViewState.Idle)
    val isAuth = MutableStateFlow<Boolean?>(null)
    /**
     * Holds two empty strings until a logged-in load copies currencyHelper.currencyPair.
     */
    val currency = MutableStateFlow("" to "")
    val orderReview = MutableStateFlow<OrderReview?>(null)
    val isChatBotEnabled = MutableStateFlow(false)
    var dateFormatType = "international"
    var timezone = ""
    var isMonoCompany = false
    val chatType = MutableStateFlow("")
    var onlinePaymentIntegrationType = "webview"

    /**
     * Only getActiveOrders assigns this. getOrderModelByOrderId checks that it is initialized,
     * while the other readers assume it.
     */
    private lateinit var orders: List<ActiveOrderModel>
    private var timer: Timer? = null

    init {
        launch {
            // The company counts as mono when the stored city id is present and not empty.
            isMonoCompany = !localStorageService.getMonoCompanyInCityId().isNullOrEmpty()
            isChatBotEnabled.value = localStorageService.getChatType() == "chat-bots"
            dateFormatType = localStorageService.getDateFormatType()
            timezone = localStorageService.getTimezone().orEmpty()
            onlinePaymentIntegrationType = localStorageService.getOnlinePaymentIntegrationType()
            loadChatType()
        }
    }

    /**
     * The review is sent with empty comment strings. On success it is exposed through orderReview,
     * and any exception replaces Loading with Error.
     */
    fun createOrderReview(order: ActiveOrderModel, companyRating: Int, courierRating: Int) = launch {
        try {
            viewState.value = ViewState.Loading
            val review = OrderReview(
                null,
                order.id,
                companyRating,
                "",
                courierRating,
                "",
                order.isCourierReviewAvailable
            )
            orderRepository.createOrderReview(review)
            orderReview.value = review
        } catch (exception: Exception) {
            viewState.value = ViewState.Error(exception)
        }
    }

    fun updateOrderReview(order: ActiveOrderModel, companyRating: Int, courierRating: Int) = launch {
        val orderReview = OrderReview(
            null,
            order.id,
            companyRating,
            "",
            courierRating,
            "",
            order.isCourierReviewAvailable
        )
        orderRepository.updateOrderReviewInDatabase(orderReview)
        // Ratings are changed in place on the matching model, so the next publish shows them. An
        // id with no match changes nothing.
        orders.find { it.id == order.id }?.companyRating = companyRating
        orders.find { it.id == order.id }?.courierRating = courierRating

        // While a countdown timer runs, the list is left for its ticks to publish.
        if (timer == null) {
            viewState.value = ViewState.Data(orders)
        }
    }

    fun onRefresh() = getActiveOrders(true)

    fun checkIsAuth() = launch {
        isAuth.value = localStorageService.isUserLoggedIn()
        // Setting the value back to null lets the next check emit again, because a StateFlow
        // ignores a value equal to the current one.
        isAuth.value = null
    }

    fun getActiveOrders(isRefreshing: Boolean) = launch {
        // A refresh skips Loading, so the current list stays visible while the new one loads.
        if (!isRefreshing) {
            viewState.value = ViewState.Loading
        }
        try {
            if (!localStorageService.isUserLoggedIn()) {
                // A logged-out user gets an empty list and no timer starts.
                orders = listOf()
            } else {
                currency.value = currencyHelper.currencyPair
                orders = orderRepository.getActiveOrders().map { order ->
                    ActiveOrderModel(order)
                }
                // This runs after orders is replaced, so the timer works on the new list.
                resolveTimer()
            }
            viewState.value = ViewState.Data(orders)
        } catch (exception: Exception) {
            viewState.value = ViewState.Error(exception)
        }
    }

    fun getOrderModelByOrderId(orderId: String): ActiveOrderModel? {
        if (!::orders.isInitialized) return null
        return orders.find { it.id == orderId }
    }

    // Counts down the time left of pending orders once per second until none is left to update
    private fun resolveTimer() {
        timer?.cancel()
        val order = orders.firstOrNull { shouldUpdateTimeLeft(it) }
        if (order != null) {
            // Uses a delay of 0 and a period of 1000 ms, so the first tick runs at once on the
            // timer thread. For example, an order with timeLeft 3 goes 3, 2, 1, 0, and the next
            // tick finds nothing to update, so it stops and publishes once more.
            Timer().also { timer = it }.schedule(object : TimerTask() {
                override fun run() {
                    val needToUpdate = orders.filter { shouldUpdateTimeLeft(it) }
                    if (needToUpdate.isEmpty()) {
                        timer?.cancel()
                        timer = null
                        viewState.value = ViewState.Data(orders)
                        return
                    } else {
                        for (order in orders) {
                            if (shouldUpdateTimeLeft(order)) {
                                order.timeLeft--
                                viewState.value = ViewState.Data(orders)
                            }
                        }
                    }
                }
            }, 0, 1000)
        } else {
            // When no order qualifies, any earlier timer is dropped.
            timer?.cancel()
            timer = null
        }
    }

    override fun onCleared() {
        // Cancelling here stops ticks from touching the state after the ViewModel is gone.
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    /**
     * An order counts down only while timeLeft is not zero and it has no expiration text.
     */
    private fun shouldUpdateTimeLeft(order: ActiveOrderModel) =
        order.timeLeft != 0 && order.expirationTimeText.isNullOrEmpty()

    private fun loadChatType() = launch {
        val type = localStorageService.getChatType()
        chatType.value = type
    }
}
