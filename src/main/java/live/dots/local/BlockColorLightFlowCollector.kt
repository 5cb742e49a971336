/*
 * Reads the light block color from each preferences snapshot and forwards it downstream.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class BlockColorLightFlowCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The value is null when the key is unset, and repeated values are not filtered out.
        val color = value[LocalStorageService.PreferencesKeys.BLOCKS_COLOR_LIGHT]
        downstream.emit(color)
    }

}
