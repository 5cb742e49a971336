/*
 * Forwards the seen media notifications entry of each received preferences snapshot to the wrapped
 * string collector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SeenMediaNotificationsFlowCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key is sent as an empty string, so the collector never receives null.
        collector.emit(value[LocalStorageService.PreferencesKeys.SEEN_MEDIA_NOTIFICATIONS] ?: "")
    }
}
