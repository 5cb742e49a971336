/*
 * Maps each preferences snapshot to whether the favorites-supported key is set, and forwards one
 * Boolean downstream per snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class IsFavoritesSupportedCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Comparing with true turns a missing key into false.
        collector.emit(value[LocalStorageService.PreferencesKeys.IS_FAVORITES_SUPPORTED] == true)
    }
}
