/*
 * Maps every upstream Preferences snapshot to its MAIN_TEXT_COLOR_LIGHT value and emits it
 * downstream, passing null when the key is not set.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class MainTextColorLightCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    collector.emit(
        value[LocalStorageService.PreferencesKeys.MAIN_TEXT_COLOR_LIGHT],
    )
  }
}
