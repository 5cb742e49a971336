/*
 * Exposes a Preferences flow as a flow of user-address strings; each collect call collects
 * upstream anew through UserAddressCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserAddressFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(UserAddressCollector(collector))
    }
}
