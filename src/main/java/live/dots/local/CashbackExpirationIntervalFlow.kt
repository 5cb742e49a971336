/*
 * Exposes the cashback expiration interval as a non-null Int flow, with one value for each
 * preferences snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CashbackExpirationIntervalFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // The collector supplies a default, so every emitted value is non-null.
        upstream.collect(
            CashbackExpirationIntervalFlowCollector(
                downstream = collector
            )
        )
    }
}
