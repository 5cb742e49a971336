/*
 * Forwards the open-menu-after-login flag from each received preferences snapshot to the wrapped
 * Boolean collector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ShouldOpenMenuAfterLoginFlowCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key is sent as false, the same default the matching flow uses.
        collector.emit(value[LocalStorageService.PreferencesKeys.SHOULD_OPEN_MENU_AFTER_LOGIN] ?: false)
    }
}
