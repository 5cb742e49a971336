/*
 * Reads CURRENCY_TOKEN from each preferences snapshot and emits it downstream, substituting an
 * empty string when the key is unset, so values are never null.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CurrencyTokenFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[LocalStorageService.PreferencesKeys.CURRENCY_TOKEN] ?: ""
        )
    }
}
