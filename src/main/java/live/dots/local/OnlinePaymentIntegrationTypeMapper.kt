/*
 * Wraps a Preferences flow so collectors receive only the online payment integration type, mapped
 * per snapshot by OnlinePaymentIntegrationTypeCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnlinePaymentIntegrationTypeMapper(private val upstream: Flow<Preferences>) :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(OnlinePaymentIntegrationTypeCollector(collector))
    }
}
