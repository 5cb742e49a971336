/*
 * Fetches an order's courier route and animates the courier along it, publishing one point at a
 * time to viewState. Each response cancels running timers, reverses the route and derives a speed
 * from its length and duration. startRouteTimer then reschedules itself on routeTimer for each
 * segment's travel time and fetches again when the route runs out. Without a route, the reported
 * position is shown and fallbackTimer requests again.
 */
package live.dots.ui.orders.tracking

import android.location.Location
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import live.dots.analytic.AnalyticEvent
import live.dots.analytic.AnalyticManager
import live.dots.model.address.Position
import live.dots.model.order.CourierRouteData
import live.dots.repository.OrderRepository
import live.dots.ui.common.CoroutineViewModel
import live.dots.ui.common.ViewState

@HiltViewModel
class CourierTrackingViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    analyticManager: AnalyticManager
) : CoroutineViewModel() {

    val viewState: MutableStateFlow<ViewState<Position>> = MutableStateFlow(ViewState.Idle)

    private var orderId: String = ""
    var speed = 0.0
    /**
     * Sent with each request and replaced from each response, falling back to 0 when absent.
     */
    private var lastUpdated: Int = 0
    private var route: List<Position> = emptyList()
    /**
     * Index of the point last shown; -1 so the first increment in startRouteTimer lands on 0.
     */
    private var currentPosition = -1
    private var fallbackTimer: Timer? = null
    private var routeTimer: Timer? = null
    private val fallbackTimerInterval = 10L

    init {
        analyticManager.logEvent(AnalyticEvent.ViewCourierMap)
    }

    fun getCourierPosition(id: String): Job = launch {
        try {
            orderId = id
            val data = orderRepository.getCourierPosition(orderId, lastUpdated)
            handleCourierDataResult(data)
        } catch (e: Exception) {
            viewState.value = ViewState.Error(e)
        }
    }

    private fun handleCourierDataResult(data: CourierRouteData) {
        // Cancels pending ticks so an old route stops advancing once new data arrives.
        stopTimers()
        currentPosition = -1
        lastUpdated = data.lastUpdated ?: 0
        // Reversing does not change the total length, so the speed can be computed from data.route
        // directly.
        route = data.route.reversed()
        speed = calculateCourierSpeed(data.duration, data.route)

        when {
            data.route.isNotEmpty() -> startRouteTimer()
            data.currentPosition != null -> {
                viewState.value = ViewState.Data(data.currentPosition!!)
                if (fallbackTimer == null) {
                    fallbackTimer = Timer()
                }
                // Fetches again after fallbackTimerInterval milliseconds, reusing the stored
                // orderId.
                fallbackTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        getCourierPosition(orderId)
                    }
                }, fallbackTimerInterval)
            }
            else -> viewState.value = ViewState.Success
        }

    }

    private fun startRouteTimer() {
        // With 3 points only indices 0 and 1 are shown; at index 2 the route is used up, so fresh
        // data is fetched instead.
        currentPosition++
        if (currentPosition > route.size - 2) {
            getCourierPosition(orderId)
            return
        }

        // A 300 m segment at 5 m/s gives a delay of 60000 ms before the next point.
        viewState.value = ViewState.Data(route[currentPosition])

        // Time in milliseconds to move on to the next point at the current speed
        val delay = calculateDistanceBetweenPoints(
            route[currentPosition],
            route[currentPosition + 1]
        ) / speed * 1000

        if (routeTimer == null) {
            routeTimer = Timer()
        }
        routeTimer?.schedule(object : TimerTask() {
            override fun run() {
                startRouteTimer()
            }
        }, delay.toLong())
    }

    /**
     * Divides the total path length in metres by duration: segments of 300 m and 200 m over 100
     * give 5.0. Fewer than two points give 0.
     */
    private fun calculateCourierSpeed(duration: Int, route: List<Position>): Double {
        if (route.size < 2) {
            return 0.0
        } else {
            var s = 0.0
            for (i in 0 until route.size - 1) {
                s += calculateDistanceBetweenPoints(route[i], route[i + 1])
            }
            return s / duration
        }
    }

    /**
     * Wraps both points in Location objects to use distanceTo, which returns metres.
     */
    private fun calculateDistanceBetweenPoints(start: Position, end: Position): Double {
        val startLocation = Location("")
        startLocation.latitude = start.latitude
        startLocation.longitude = start.longitude
        val endLocation = Location("")
        endLocation.latitude = end.latitude
        endLocation.longitude = end.longitude
        return startLocation.distanceTo(endLocation).toDouble()
    }

    private fun stopTimers() {
        routeTimer?.cancel()
        routeTimer = null
        fallbackTimer?.cancel()
        fallbackTimer = null
    }

    /**
     * Cancels both timers so no callback runs after the ViewModel is cleared.
     */
    override fun onCleared() {
        stopTimers()
        super.onCleared()
    }
}
