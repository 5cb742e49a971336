/*
 * For each preferences snapshot, forwards whether the items-favorites-enabled key holds true.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class IsItemsFavoritesEnabledCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Comparing with true turns a missing key into false.
        collector.emit(value[LocalStorageService.PreferencesKeys.IS_ITEMS_FAVORITES_ENABLED] == true)
    }
}
