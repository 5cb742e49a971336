/*
 * Forwards the DOMAIN string from each Preferences snapshot to the wrapped collector, passing null
 * when no value is stored.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import live.dots.local.LocalStorageService.PreferencesKeys.DOMAIN

class DomainCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        val data = value[DOMAIN]
        collector.emit(data)
    }
}
