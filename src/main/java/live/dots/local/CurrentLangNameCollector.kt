/*
 * Turns each Preferences snapshot into its CURRENT_LANG_NAME value and emits it to the wrapped
 * collector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import live.dots.local.LocalStorageService.PreferencesKeys.CURRENT_LANG_NAME

class CurrentLangNameCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        // A missing key becomes an empty string, so downstream never receives null despite the
        // nullable type.
        val data = value[CURRENT_LANG_NAME] ?: ""
        collector.emit(data)
    }
}
