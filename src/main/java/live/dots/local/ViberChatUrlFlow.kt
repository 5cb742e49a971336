/*
 * Wraps a preferences flow so that collecting it yields the Viber chat URL, or null when unset,
 * for each snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ViberChatUrlFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) =
        upstream.collect(ViberChatUrlFlowCollector(collector))
}
