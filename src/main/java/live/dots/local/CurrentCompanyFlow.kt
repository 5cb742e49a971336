/*
 * Each collect subscribes to the preferences upstream and relays every snapshot through
 * CurrentCompanyFlowCollector, producing one nullable value per upstream emission, repeats
 * included.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentCompanyFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            CurrentCompanyFlowCollector(collector)
        )
    }
}
