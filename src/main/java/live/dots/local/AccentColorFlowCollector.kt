/*
 * Turns each preferences snapshot into its ACCENT_COLOR value and emits it downstream, or null
 * when the key is absent.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AccentColorFlowCollector<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Repeated values are forwarded unfiltered.
        collector.emit(
            value = value[LocalStorageService.PreferencesKeys.ACCENT_COLOR]
        )
    }
}
