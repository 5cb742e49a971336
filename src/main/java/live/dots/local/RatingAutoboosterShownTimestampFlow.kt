/*
 * Exposes the RATING_AUTOBOOSTER_SHOWN_TIMESTAMP value as a Long flow by running the source
 * through RatingAutoboosterShownTimestampCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RatingAutoboosterShownTimestampFlow(private val source: Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call starts a new collection of the source.
        source.collect(RatingAutoboosterShownTimestampCollector(collector))
    }
}
