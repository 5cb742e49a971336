/*
 * Forwards the selected delivery type entry of each received preferences snapshot to the wrapped
 * Int collector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SelectedDeliveryTypeFlowCollector<T>(
    private val collector: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key is sent as -1, the same default SelectedDeliveryTypeFlow uses.
        collector.emit(value[LocalStorageService.PreferencesKeys.SELECTED_DELIVERY_TYPE] ?: -1)
    }
}
