/*
 * Each collect subscribes to the preferences upstream and relays every snapshot through
 * CurrentCityIdFlowCollector, producing one nullable city id per emission.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentCityIdFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            CurrentCityIdFlowCollector(collector)
        )
    }
}
