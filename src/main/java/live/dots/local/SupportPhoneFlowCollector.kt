/*
 * Forwards the support phone entry from each received preferences snapshot to the wrapped
 * nullable-string collector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SupportPhoneFlowCollector<T>(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // No default is applied, so an unset key reaches the collector as null.
        collector.emit(value[LocalStorageService.PreferencesKeys.SUPPORT_PHONE])
    }
}
