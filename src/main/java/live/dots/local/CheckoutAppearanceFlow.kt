/*
 * Turns a preferences flow into a checkout appearance flow; each collect call wraps the collector
 * and collects the upstream anew.
 */
package live.dots.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class CheckoutAppearanceFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(CheckoutAppearanceFlowCollector(collector))
    }
}
