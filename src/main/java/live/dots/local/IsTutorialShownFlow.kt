/*
 * Exposes a preferences flow as a Boolean flow: each collect call collects the source through a
 * new IsTutorialShownCollector wrapping the caller's collector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsTutorialShownFlow(private val source : Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(IsTutorialShownCollector(collector))
    }

}
