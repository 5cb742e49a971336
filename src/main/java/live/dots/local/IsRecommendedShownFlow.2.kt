package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preferences snapshot to one Boolean by wrapping the downstream collector; emits once
 * per upstream emission.
 */
class IsRecommendedShownFlow(private val source : Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(IsRecommendedShownCollector(collector))
    }

}
