/*
 * Flow of the delivery type: each collect call subscribes to the upstream Preferences and maps
 * them through DeliveryTypeCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeliveryTypeFlow (private val upstream: Flow<Preferences>) : Flow<Int?>{

    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(DeliveryTypeCollector(collector))
    }
}
