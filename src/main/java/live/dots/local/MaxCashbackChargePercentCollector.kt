/*
 * Maps every upstream Preferences snapshot to its MAX_CASHBASK_CHARGE_PERCENT value, emitting 0.0
 * when the key is not set, so an absent percent reads as zero.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class MaxCashbackChargePercentCollector(private val collector: FlowCollector<Double>) :
    FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    collector.emit(
        value[LocalStorageService.PreferencesKeys.MAX_CASHBASK_CHARGE_PERCENT] ?: 0.0,
    )
  }
}
