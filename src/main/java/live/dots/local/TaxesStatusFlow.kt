/*
 * Exposes a Preferences flow as a flow of taxes-status strings; each collect call collects
 * upstream anew through TaxesStatusCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TaxesStatusFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(TaxesStatusCollector(collector))
    }
}
