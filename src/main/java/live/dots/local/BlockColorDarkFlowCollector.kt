/*
 * Reads the dark block color from each preferences snapshot and forwards it downstream.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class BlockColorDarkFlowCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val color = value[LocalStorageService.PreferencesKeys.BLOCKS_COLOR_DARK]
        // The value is null when the key is unset, and an unchanged color is emitted again.
        downstream.emit(color)
    }

}
