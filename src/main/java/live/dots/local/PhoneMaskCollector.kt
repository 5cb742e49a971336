/*
 * Emits the phone mask from each Preferences snapshot, falling back to an empty string so
 * downstream collectors never receive null.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PhoneMaskCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferenceValue = value[LocalStorageService.PreferencesKeys.PHONE_MASK] ?: ""
        collector.emit(preferenceValue)
    }
}
