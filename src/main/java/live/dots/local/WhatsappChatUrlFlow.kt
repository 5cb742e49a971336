/*
 * Wraps a preferences flow so that collecting it yields the WhatsApp chat URL, or null when unset,
 * for each snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WhatsappChatUrlFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) =
        upstream.collect(WhatsappChatUrlFlowCollector(collector))
}
