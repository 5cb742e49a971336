/*
 * Forwards the cart id from each preferences snapshot downstream, or null when no cart id is
 * stored.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class CartIdFlowCollector(
    private val downstream: FlowCollector<Long?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        downstream.emit(value[LocalStorageService.PreferencesKeys.CART_ID])
    }

}
