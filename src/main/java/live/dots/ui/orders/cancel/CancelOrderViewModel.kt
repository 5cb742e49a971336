/*
 * Cancels one order for the fragment and reports progress through viewState. The state goes Idle,
 * then Loading, then Success or an Error that carries the exception. Creating the model logs a
 * view event. The cancel event is logged only after the repository call returns.
 */
package live.dots.ui.orders.cancel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.repository.OrderRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState

@HiltViewModel
class CancelOrderViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val analyticManager: AnalyticManager
) : CoroutineViewModel() {

    /**
     * Public and mutable, so the fragment reads the state from it directly.
     */
    val viewState = MutableStateFlow<ViewState<Any>>(ViewState.Idle)

    init {
        analyticManager.logEvent(AnalyticEvent.ViewCancelOrder)
    }

    fun cancelOrder(orderId: String) = launch {
        try {
            viewState.value = ViewState.Loading
            orderRepository.cancelOrder(orderId)
            // Reached only if cancelOrder returns without throwing.
            analyticManager.logEvent(AnalyticEvent.CancelOrder)
            viewState.value = ViewState.Success
        } catch (e: Exception) {
            // Any Exception becomes Error(e), which the fragment shows in an error dialog.
            viewState.value = ViewState.Error(e)
        }
    }
}
