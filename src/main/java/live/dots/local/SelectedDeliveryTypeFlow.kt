/*
 * Emits the selected delivery type from each preferences snapshot, or -1 when nothing is stored.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SelectedDeliveryTypeFlow(
    private val source: Flow<Preferences>,
) : Flow<Int> by source.map({ it[LocalStorageService.PreferencesKeys.SELECTED_DELIVERY_TYPE] ?: -1 })
