/*
 * Exposes the stored auth token as a flow by collecting the preferences flow through
 * AuthTokenFlowCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthTokenFlow(
    private val flow: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Upstream errors propagate to the caller of collect.
        flow.collect(
            AuthTokenFlowCollector<Any?>(collector)
        )
    }
}
