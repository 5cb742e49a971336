/*
 * Exposes the stored dark block color as its own flow, with one value for each upstream
 * preferences snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockColorDarkFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collect call starts a separate upstream collection.
        upstream.collect(
            BlockColorDarkFlowCollector(
                downstream = collector
            )
        )
    }
}
