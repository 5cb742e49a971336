/*
 * Emits the Viber chat URL, or null, once for each upstream snapshot, so identical values can
 * repeat.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ViberChatUrlFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.VIBER_CHAT_URL])
    }

}
