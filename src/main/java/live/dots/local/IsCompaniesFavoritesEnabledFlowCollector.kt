/*
 * Reduces each preferences snapshot to the company favourites flag and forwards it to the wrapped
 * collector within the same emit call.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

public class IsCompaniesFavoritesEnabledFlowCollector<T>(
  private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
  public override suspend fun emit(value: Preferences) {
    // A missing key reads as false, so favorites stay disabled until explicitly stored.
    collector.emit(value[LocalStorageService.PreferencesKeys.IS_COMPANIES_FAVORITES_ENABLED] ?: false)
  }
}
