/*
 * Reads the minimum cashback charge amount from each Preferences snapshot and forwards it
 * downstream, substituting 0.0 when the key is unset.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MinCashbackChargeAmountCollector(private val collector: FlowCollector<Double>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferenceValue = value[LocalStorageService.PreferencesKeys.MIN_CASHBASK_CHARGE_AMOUNT] ?: 0.0
        collector.emit(preferenceValue)
    }
}
