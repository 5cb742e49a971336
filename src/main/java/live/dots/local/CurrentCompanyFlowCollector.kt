/*
 * Emits the CURRENT_COMPANY value of each preferences snapshot, with null when the key is absent
 * and no filtering of repeated values.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CurrentCompanyFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[LocalStorageService.PreferencesKeys.CURRENT_COMPANY]
        )
    }
}
