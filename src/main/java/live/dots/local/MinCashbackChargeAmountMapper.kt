/*
 * Exposes a Preferences flow as a Double flow, where each collection starts a fresh upstream
 * collection that routes snapshots through MinCashbackChargeAmountCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MinCashbackChargeAmountMapper(private val upstream: Flow<Preferences>) :
    Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(MinCashbackChargeAmountCollector(collector))
    }
}
