/*
 * Reads ELEMENT_TEXT_COLOR from each Preferences snapshot and emits it unchanged to the wrapped
 * collector; an unset key arrives as null.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import live.dots.local.LocalStorageService.PreferencesKeys.ELEMENT_TEXT_COLOR

class ElementTextColorCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        val data = value[ELEMENT_TEXT_COLOR]
        collector.emit(data)
    }
}
