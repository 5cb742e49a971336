/*
 * Exposes the stored light background color as a flow, collecting the preferences flow through
 * BackgroundColorLightFlowCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BackgroundColorLightFlow(
    private val flow: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Returns only when the upstream flow completes or fails.
        flow.collect(
            BackgroundColorLightFlowCollector<Any?>(collector)
        )
    }
}
