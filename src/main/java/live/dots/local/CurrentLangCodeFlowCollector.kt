/*
 * Emits the LANG_CODE value of each preferences snapshot, forwarding null when that key is unset
 * and re-emitting even when it is unchanged.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CurrentLangCodeFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[LocalStorageService.PreferencesKeys.LANG_CODE]
        )
    }
}
