/*
 * Converts each preferences snapshot to the cashback Boolean and emits it to the wrapped
 * collector, suspending until that collector has handled the value.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

public class IsCashbackAvailableFlowCollector<T>(
  private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
  public override suspend fun emit(value: Preferences) {
    // Unset key emits false, so cashback stays hidden until a true value is stored.
    collector.emit(value[LocalStorageService.PreferencesKeys.IS_CASHBACK_AVAILABLE] ?: false)
  }
}
