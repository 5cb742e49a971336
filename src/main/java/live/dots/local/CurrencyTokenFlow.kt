/*
 * Each collect subscribes to the preferences upstream and passes every snapshot through
 * CurrencyTokenFlowCollector, yielding one token string per upstream emission.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrencyTokenFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            CurrencyTokenFlowCollector(collector)
        )
    }
}
