/*
 * Each collect subscribes to the preferences upstream and relays every snapshot through
 * CurrentLangLocaleFlowCollector, producing one nullable locale string per emission.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentLangLocaleFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            CurrentLangLocaleFlowCollector(collector)
        )
    }
}
