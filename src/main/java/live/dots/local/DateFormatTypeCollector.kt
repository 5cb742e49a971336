/*
 * Maps each Preferences snapshot to its DATE_FORMAT_TYPE value and emits that to the wrapped
 * collector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import live.dots.local.LocalStorageService.PreferencesKeys.DATE_FORMAT_TYPE

class DateFormatTypeCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        // Unlike the language name, an absent key is forwarded as null rather than an empty
        // string.
        val data = value[DATE_FORMAT_TYPE]
        collector.emit(data)
    }
}
