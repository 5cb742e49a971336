/*
 * Emits the WhatsApp chat URL, or null, once for each upstream snapshot without deduplication, so
 * identical values can repeat.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WhatsappChatUrlFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.WHATSAPP_CHAT_URL])
    }

}
