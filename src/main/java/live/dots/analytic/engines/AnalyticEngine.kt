package live.dots.analytic.engines

import android.os.Bundle
import live.dots.analytic.AnalyticEvent

/**
 * Something that records the app's events, such as an analytics service.
 */
interface AnalyticEngine {

    /**
     * Records [event] with its [params], if any.
     */
    fun logEvent(event: AnalyticEvent, params: Bundle? = null)
}
