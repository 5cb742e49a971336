/*
 * Turns a preferences flow into a Long flow: each collect call routes the source's snapshots
 * through a new LastTimeCityNoticeMessageShownCollector to the caller.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastTimeCityNoticeMessageShownFlow(private val source : Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(LastTimeCityNoticeMessageShownCollector(collector))
    }

}
