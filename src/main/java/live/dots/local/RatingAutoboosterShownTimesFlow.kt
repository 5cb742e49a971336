/*
 * Exposes the RATING_AUTOBOOSTER_SHOWN_TIMES count as an Int flow by running the source through
 * RatingAutoboosterShownTimesCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RatingAutoboosterShownTimesFlow(private val source: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call starts a new collection of the source.
        source.collect(RatingAutoboosterShownTimesCollector(collector))
    }
}
