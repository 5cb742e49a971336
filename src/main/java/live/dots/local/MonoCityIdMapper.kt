/*
 * Turns a Preferences flow into a nullable String flow by collecting upstream through
 * MonoCityIdCollector on every collect call.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MonoCityIdMapper(private val upstream: Flow<Preferences>) :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(MonoCityIdCollector(collector))
    }
}
