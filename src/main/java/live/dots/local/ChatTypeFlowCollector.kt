/*
 * Forwards each preferences snapshot's CHAT_TYPE entry downstream; null when absent, and repeated
 * even if only other keys changed.
 */
package live.dots.local

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class ChatTypeFlowCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.CHAT_TYPE])
    }
}
