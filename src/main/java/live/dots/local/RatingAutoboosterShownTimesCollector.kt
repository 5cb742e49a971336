/*
 * Takes each Preferences snapshot and passes on its RATING_AUTOBOOSTER_SHOWN_TIMES count.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class RatingAutoboosterShownTimesCollector(private val collector: FlowCollector<Int>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key reads as 0, the same as a stored count of zero.
        val v = value[LocalStorageService.PreferencesKeys.RATING_AUTOBOOSTER_SHOWN_TIMES] ?: 0
        collector.emit(v)
    }
}
