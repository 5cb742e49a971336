/*
 * Exposes a Preferences flow as a non-null favorites string flow; each collect call collects
 * upstream anew through UserFavoritesCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserFavoritesFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(UserFavoritesCollector(collector))
    }
}
