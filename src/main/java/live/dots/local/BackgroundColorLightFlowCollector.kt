/*
 * Turns each preferences snapshot into its BACKGROUND_COLOR_LIGHT value and emits it downstream,
 * or null when the key is unset.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BackgroundColorLightFlowCollector<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Emits once per snapshot, with repeated values left unfiltered.
        collector.emit(
            value = value[LocalStorageService.PreferencesKeys.BACKGROUND_COLOR_LIGHT]
        )
    }
}
