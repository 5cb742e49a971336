/*
 * Turns each preferences snapshot into the first-launch flag and forwards it downstream as one
 * Boolean per snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class IsFirstAppLaunchCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {

    //START - FlowCollector

    override suspend fun emit(value: Preferences) {
        // A missing key reads as true, so a store where this key was never written reports a first
        // launch.
        collector.emit(value[LocalStorageService.PreferencesKeys.IS_FIRST_LAUNCH] ?: true)
    }

    //END - FlowCollector
}
