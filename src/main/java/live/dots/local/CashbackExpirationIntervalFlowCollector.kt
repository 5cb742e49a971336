/*
 * Turns each preferences snapshot into the cashback expiration interval for an Int collector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class CashbackExpirationIntervalFlowCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {

    /**
     * Downstream, a stored 0 and a missing key look the same.
     */
    override suspend fun emit(value: Preferences) {
        // A missing interval is reported as 0
        downstream.emit(value[LocalStorageService.PreferencesKeys.CASHBACK_EXPIRATION_INTERVAL] ?: 0)
    }

}
