/*
 * Maps a preferences snapshot to the stored rated flag and forwards it; exceptions from the
 * downstream collector propagate back through emit into the upstream collect.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

public class IsAppRatedFlowCollector<T>(
  private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
  public override suspend fun emit(value: Preferences) {
    // An unset key reads as false, so the app counts as unrated until stored.
    collector.emit(value[LocalStorageService.PreferencesKeys.IS_APP_RATED] ?: false)
  }
}
