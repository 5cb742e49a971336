/*
 * Takes each Preferences snapshot and passes on its RATING_AUTOBOOSTER_SHOWN_TIMESTAMP value as a
 * Long.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class RatingAutoboosterShownTimestampCollector(private val collector: FlowCollector<Long>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key reads as 0L, which cannot be told apart from a stored zero timestamp.
        val v = value[LocalStorageService.PreferencesKeys.RATING_AUTOBOOSTER_SHOWN_TIMESTAMP] ?: 0L
        collector.emit(v)
    }
}
