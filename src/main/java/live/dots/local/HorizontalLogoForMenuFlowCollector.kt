/*
 * Turns each preferences snapshot into the horizontal logo value and emits it downstream inside
 * the same call, so the upstream waits until the downstream collector returns.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

public class HorizontalLogoForMenuFlowCollector<T>(
  private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
  public override suspend fun emit(value: Preferences) {
    // A missing key emits null, so subscribers must handle an unset logo.
    collector.emit(value[LocalStorageService.PreferencesKeys.HORIZONTAL_LOGO_FOR_MENU])
  }
}
