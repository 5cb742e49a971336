/*
 * Flow of the GDPR mode: every collect call collects the upstream Preferences through a fresh
 * GdprModeCollector, emitting once per snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GdprModeFlow (private val upstream: Flow<Preferences>) : Flow<Int?>{
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(GdprModeCollector(collector))
    }
}
