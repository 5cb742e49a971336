/*
 * Forwards the SMS sent date entry from each received preferences snapshot to the wrapped Long
 * collector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SmsSentDateFlowCollector<T>(
    private val collector: FlowCollector<Long>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key is sent as 0L, the same default SmsSentDateFlow uses.
        collector.emit(value[LocalStorageService.PreferencesKeys.SMS_SENT_DATE] ?: 0L)
    }
}
