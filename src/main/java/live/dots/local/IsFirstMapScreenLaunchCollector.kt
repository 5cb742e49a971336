/*
 * Maps each preferences snapshot to the first-map-screen-launch flag and forwards one Boolean
 * downstream per snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class IsFirstMapScreenLaunchCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {

    //START - FlowCollector

    override suspend fun emit(value: Preferences) {
        // A missing key defaults to true, unlike the favorites keys, which default to false.
        collector.emit(value[LocalStorageService.PreferencesKeys.IS_FIRST_MAP_SCREEN_LAUNCH] ?: true)
    }

    //END - FlowCollector
}
