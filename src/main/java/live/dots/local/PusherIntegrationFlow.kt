/*
 * Exposes the PUSHER_INTEGRATION setting as a non-null String flow by running the Preferences
 * source through a PusherIntegrationCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapter to expose a Flow<Preferences> as Flow<String>.
 */
class PusherIntegrationFlow(private val source: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call starts a new collection of the source.
        source.collect(PusherIntegrationCollector(collector))
    }
}
