/*
 * Reads the cashback expiration period from each preferences snapshot and forwards it downstream.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class CashbackExpirationPeriodFlowCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The value is null when the key is unset, and no default is substituted.
        val period = value[LocalStorageService.PreferencesKeys.CASHBACK_EXPIRATION_PERIOD]
        downstream.emit(period)
    }
}
