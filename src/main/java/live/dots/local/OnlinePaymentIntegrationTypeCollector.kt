/*
 * Passes the stored online payment integration type from each Preferences snapshot to the
 * downstream collector, or null if it was never set.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class OnlinePaymentIntegrationTypeCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.ONLINE_PAYMENT_INTEGRATION_TYPE])
    }
}
