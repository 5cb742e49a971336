/*
 * Reads LANGS_COUNT from each preferences snapshot and emits it downstream as an Int, or 0 when
 * the key is missing.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LangsCountCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) = collector.emit(value[LocalStorageService.PreferencesKeys.LANGS_COUNT] ?: 0)
}
