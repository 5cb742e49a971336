/*
 * Turns a preferences flow into a chat type flow by wrapping each downstream collector, so every
 * upstream emission produces one value.
 */
package live.dots.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class ChatTypeFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(ChatTypeFlowCollector(collector))
    }
}
