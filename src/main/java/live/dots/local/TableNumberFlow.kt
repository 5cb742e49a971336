/*
 * Exposes a Preferences flow as a flow of table-number strings; each collect call collects
 * upstream anew through TableNumberCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TableNumberFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(TableNumberCollector(collector))
    }
}
