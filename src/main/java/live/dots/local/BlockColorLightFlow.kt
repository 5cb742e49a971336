/*
 * Exposes the stored light block color as its own flow, with one value for each upstream
 * preferences snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockColorLightFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Returns only when the upstream collection ends.
        upstream.collect(
            BlockColorLightFlowCollector(
                downstream = collector
            )
        )
    }
}
