/*
 * Turns each preferences snapshot into its AUTH_TOKEN value and emits it downstream, or null when
 * the key is absent.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AuthTokenFlowCollector<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Any snapshot, even one where this key did not change, produces an emission.
        collector.emit(
            value = value[LocalStorageService.PreferencesKeys.AUTH_TOKEN]
        )
    }
}
