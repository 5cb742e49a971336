/*
 * Maps each Preferences snapshot to its table-number entry, passing null downstream whenever that
 * key has no stored value.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TableNumberCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.TABLE_NUMBER])
    }
}
