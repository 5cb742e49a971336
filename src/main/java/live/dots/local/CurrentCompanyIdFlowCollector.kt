/*
 * Emits the CURRENT_COMPANY_ID value of each preferences snapshot, replacing a missing key with an
 * empty string to keep the output non-null.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CurrentCompanyIdFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[LocalStorageService.PreferencesKeys.CURRENT_COMPANY_ID] ?: ""
        )
    }
}
