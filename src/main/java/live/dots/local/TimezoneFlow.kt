/*
 * Exposes a Preferences flow as a flow of timezone strings; each collect call collects upstream
 * anew through TimezoneCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TimezoneFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(TimezoneCollector(collector))
    }
}
