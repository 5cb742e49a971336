/*
 * Wraps a preferences flow so that each collection passes every snapshot through
 * IsFavoritesSupportedCollector, giving one Boolean per upstream emission.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsFavoritesSupportedFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsFavoritesSupportedCollector(collector))
    }
}
