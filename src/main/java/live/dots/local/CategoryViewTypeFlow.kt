/*
 * Exposes the stored category view type as a nullable Int flow, with one value for each upstream
 * preferences snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryViewTypeFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Returns only when the upstream collection ends.
        upstream.collect(
            CategoryViewTypeFlowCollector(
                downstream = collector
            )
        )
    }
}
