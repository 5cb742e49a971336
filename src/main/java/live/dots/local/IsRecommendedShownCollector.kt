/*
 * Maps each preferences snapshot to the recommended-shown flag and forwards it downstream as one
 * Boolean.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class IsRecommendedShownCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {

    //START - FlowCollector

    override suspend fun emit(value: Preferences) {
        // A missing key reads as false, so nothing counts as shown until the key is written.
        collector.emit(value[LocalStorageService.PreferencesKeys.IS_RECOMMENDED_SHOWN] ?: false)
    }

    //END - FlowCollector
}
