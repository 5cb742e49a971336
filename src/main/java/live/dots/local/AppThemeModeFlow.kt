/*
 * Exposes the stored app theme mode as a flow by collecting the preferences flow through
 * AppThemeModeFlowCollector on each collection.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppThemeModeFlow(
    private val flow: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collector gets its own upstream subscription.
        flow.collect(
            AppThemeModeFlowCollector<Any?>(collector)
        )
    }
}
