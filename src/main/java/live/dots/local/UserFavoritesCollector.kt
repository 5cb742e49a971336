/*
 * Maps each Preferences snapshot to its favorites string; a missing entry becomes an empty string,
 * so downstream never receives null.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UserFavoritesCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.USER_FAVORITES] ?: "")
    }
}
