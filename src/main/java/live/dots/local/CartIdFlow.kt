/*
 * Exposes the stored cart id as a nullable Long flow, with one emission for each upstream
 * preferences snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CartIdFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long?> {

    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Each collect call starts a separate upstream collection.
        upstream.collect(
            CartIdFlowCollector(
                downstream = collector
            )
        )
    }
}
