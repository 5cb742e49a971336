/*
 * Emits the CURRENT_LANG_LOCALE value of each preferences snapshot, forwarding null when the key
 * is unset; unchanged values are emitted again.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CurrentLangLocaleFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[LocalStorageService.PreferencesKeys.CURRENT_LANG_LOCALE]
        )
    }
}
