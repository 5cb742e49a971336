/*
 * Turns each preferences snapshot into a Boolean and passes it downstream, emitting true when the
 * IS_TUTORIAL_SHOWN key is missing.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsTutorialShownCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) = collector.emit(value[LocalStorageService.PreferencesKeys.IS_TUTORIAL_SHOWN] ?: true)
}
