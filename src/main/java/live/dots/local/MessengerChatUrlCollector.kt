/*
 * Maps every upstream Preferences snapshot to its MESSENGER_CHAT_URL value and emits it
 * downstream, passing null when the key is not set.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class MessengerChatUrlCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    collector.emit(
        value[LocalStorageService.PreferencesKeys.MESSENGER_CHAT_URL],
    )
  }
}
