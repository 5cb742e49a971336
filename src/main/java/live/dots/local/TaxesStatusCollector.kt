/*
 * Maps each Preferences snapshot to its taxes-status entry, passing null downstream whenever that
 * key has no stored value.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TaxesStatusCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.TAXES_STATUS])
    }
}
