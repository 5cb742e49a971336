/*
 * Exposes the stored app token as a flow, forwarding each preferences snapshot through
 * AppTokenFlowCollector while collected.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppTokenFlow(
    private val flow: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Suspends for as long as the upstream flow runs.
        flow.collect(
            AppTokenFlowCollector<Any?>(collector)
        )
    }
}
