/*
 * Turns each preferences snapshot into its APP_TOKEN value and emits it downstream, null when
 * unset.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AppTokenFlowCollector<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Emits on every snapshot, even when this value did not change.
        collector.emit(
            value = value[LocalStorageService.PreferencesKeys.APP_TOKEN]
        )
    }
}
