/*
 * Reads chat availability out of each preferences snapshot and emits it downstream, so a flow of
 * raw preferences becomes a flow of this one flag.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

public class IsChatAvailableFlowCollector<T>(
  private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
  /**
   * Unlike the other flags here, this one defaults to true when the key is absent.
   */
  public override suspend fun emit(value: Preferences) {
    // Chat counts as available until a stored value says otherwise
    collector.emit(value[LocalStorageService.PreferencesKeys.IS_CHAT_AVAILABLE] ?: true)
  }
}
