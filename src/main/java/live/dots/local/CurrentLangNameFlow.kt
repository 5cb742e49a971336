/*
 * Exposes the language name as a flow: each collection collects the upstream Preferences flow
 * through a new CurrentLangNameCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentLangNameFlow(private val upstream: Flow<Preferences>) : Flow<String?>{
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(CurrentLangNameCollector(collector))
    }
}
