/*
 * Cold Boolean flow where each collect starts its own upstream collection and routes it through
 * IsItemsFavoritesEnabledCollector, giving one value per snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsItemsFavoritesEnabledFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsItemsFavoritesEnabledCollector(collector))
    }
}
