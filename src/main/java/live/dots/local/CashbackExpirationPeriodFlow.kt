/*
 * Exposes the stored cashback expiration period as a nullable string flow, with one value for each
 * upstream preferences snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CashbackExpirationPeriodFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collect call starts a separate upstream collection.
        upstream.collect(
            CashbackExpirationPeriodFlowCollector(
                downstream = collector
            )
        )
    }
}
