/*
 * Takes each Preferences snapshot it receives and passes on its PRIMARY_COLOR entry, which is null
 * while the key is unset.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class PrimaryColorCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.PRIMARY_COLOR])
    }
}
