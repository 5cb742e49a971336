/*
 * Extracts the phone digits count from each Preferences snapshot and emits it downstream,
 * defaulting to 0 when the key is absent.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PhoneDigitsCountCollector(private val collector: FlowCollector<Int>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferenceValue = value[LocalStorageService.PreferencesKeys.PHONE_DIGITS_COUNT] ?: 0
        collector.emit(preferenceValue)
    }
}
