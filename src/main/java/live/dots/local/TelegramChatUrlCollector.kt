/*
 * Maps each Preferences snapshot to its Telegram chat URL entry, passing null downstream whenever
 * that key has no stored value.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TelegramChatUrlCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.TELEGRAM_CHAT_URL])
    }
}
