/*
 * Exposes the stored dark background color as a flow, collecting the preferences flow through
 * BackgroundColorDarkFlowCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BackgroundColorDarkFlow(
    private val flow: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collection starts a separate upstream collection.
        flow.collect(
            BackgroundColorDarkFlowCollector<Any?>(collector)
        )
    }
}
