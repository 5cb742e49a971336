/*
 * Turns each preferences snapshot into its APP_THEME_MODE value and emits it downstream, or null
 * when the key is missing.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AppThemeModeFlowCollector<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // No deduplication, so unrelated preference changes re-emit the same value.
        collector.emit(
            value = value[LocalStorageService.PreferencesKeys.APP_THEME_MODE]
        )
    }
}
