/*
 * Exposes the profile setting as a flow of its own by running the Preferences source through a
 * ProfileCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapter to expose a Flow<Preferences> as Flow<String?>.
 */
class ProfileFlow(private val source: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collect call starts a new collection of the source.
        source.collect(ProfileCollector(collector))
    }
}
