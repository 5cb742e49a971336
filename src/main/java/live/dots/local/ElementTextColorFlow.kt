/*
 * Flow of the element text color: each collection runs the upstream Preferences flow through a new
 * ElementTextColorCollector, so upstream exceptions reach the caller.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ElementTextColorFlow (private val upstream: Flow<Preferences>) : Flow<String?>{
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(ElementTextColorCollector(collector))
    }
}
