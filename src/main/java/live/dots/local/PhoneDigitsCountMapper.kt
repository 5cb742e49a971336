/*
 * Maps a Preferences flow to an Int flow, collecting upstream through PhoneDigitsCountCollector
 * each time it is collected.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhoneDigitsCountMapper(private val upstream: Flow<Preferences>) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(PhoneDigitsCountCollector(collector))
    }
}
