/*
 * Turns a preferences flow into a company address id flow by wrapping each downstream collector;
 * values stay nullable end to end.
 */
package live.dots.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class CompanyAddressIdFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(CompanyAddressIdFlowCollector(collector))
    }
}
