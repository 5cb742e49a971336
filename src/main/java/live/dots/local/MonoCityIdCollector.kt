/*
 * Forwards the mono city id from each Preferences snapshot, emitting null unchanged when the key
 * is missing.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MonoCityIdCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.MONO_CITY_ID])
    }
}
