/*
 * Emits the rating-autobooster-active flag downstream once for every preferences snapshot it
 * receives.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class IsRatingAutoboosterActiveCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key reads as false.
        collector.emit(value[LocalStorageService.PreferencesKeys.RATING_AUTOBOOSTER_ACTIVE] ?: false)
    }
}
