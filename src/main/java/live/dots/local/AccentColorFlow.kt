/*
 * Exposes the stored accent color as a flow: collecting it collects the preferences flow, mapping
 * each snapshot through AccentColorFlowCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccentColorFlow(
    private val flow: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Nothing is emitted until the upstream preferences flow emits.
        flow.collect(
            AccentColorFlowCollector<Any?>(collector)
        )
    }
}
