/*
 * Emits the GDPR_MODE integer from each Preferences snapshot to the wrapped collector, or null
 * when the key is absent.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import live.dots.local.LocalStorageService.PreferencesKeys.GDPR_MODE

class GdprModeCollector(private val collector: FlowCollector<Int?>) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        // No default is applied here, so callers must handle null themselves.
        val data = value[GDPR_MODE]
        collector.emit(data)
    }
}
