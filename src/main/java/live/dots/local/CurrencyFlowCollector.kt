/*
 * Forwards each snapshot's CURRENCY entry, substituting an empty string when the key is missing,
 * once per upstream emission.
 */
package live.dots.local

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class CurrencyFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.CURRENCY] ?: "")
    }
}
