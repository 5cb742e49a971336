/*
 * Pulls the zoning flag out of each preferences snapshot and emits it downstream, suspending the
 * upstream until the downstream collector finishes.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

public class IsCompaniesZoningActiveFlowCollector<T>(
  private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
  public override suspend fun emit(value: Preferences) {
    // Absent key emits false, so zoning is treated as inactive until stored.
    collector.emit(value[LocalStorageService.PreferencesKeys.IS_COMPANIES_ZONING_ACTIVE] ?: false)
  }
}
