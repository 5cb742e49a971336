/*
 * Exposes the date format type as a flow by collecting the upstream Preferences through a fresh
 * DateFormatTypeCollector per collection.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DateFormatTypeFlow(private val upstream: Flow<Preferences>) : Flow<String?>{
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(DateFormatTypeCollector(collector))
    }
}
