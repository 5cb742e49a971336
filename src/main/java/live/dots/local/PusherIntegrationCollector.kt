/*
 * Takes each Preferences snapshot and passes on its PUSHER_INTEGRATION entry as a non-null String.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class PusherIntegrationCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key becomes "", so downstream cannot tell an unset key from a stored empty
        // value.
        val v = value[LocalStorageService.PreferencesKeys.PUSHER_INTEGRATION] ?: ""
        collector.emit(v)
    }
}
