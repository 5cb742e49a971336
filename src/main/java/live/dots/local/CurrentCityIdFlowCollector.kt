/*
 * Emits the CURRENT_CITY_ID value of each preferences snapshot, passing null through unchanged
 * when the key has never been written.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CurrentCityIdFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[LocalStorageService.PreferencesKeys.CURRENT_CITY_ID]
        )
    }
}
