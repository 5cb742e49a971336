/*
 * Adapts a nullable-string collector so it can receive whole preferences snapshots, passing on
 * only the rules link entry.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RulesLinkByLangsFlowCollector<T>(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // No default is applied, so an unset key reaches the collector as null.
        collector.emit(value[LocalStorageService.PreferencesKeys.RULES_LINK_BY_LANGS])
    }
}
