package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold Boolean flow; each collect starts a fresh upstream collection, emitting one value per
 * snapshot. It maps each preferences snapshot to one Boolean by wrapping the downstream collector;
 * emits once per upstream emission.
 */
internal class IsRecommendedShownFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {

    //START - Flow

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsRecommendedShownCollector(collector))
    }

    //END - Flow
}
