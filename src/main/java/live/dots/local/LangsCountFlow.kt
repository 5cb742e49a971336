/*
 * Exposes a preferences flow as an Int flow: each collect call wraps the caller's collector in a
 * LangsCountCollector and collects the source with it.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LangsCountFlow(private val source : Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(LangsCountCollector(collector))
    }

}
