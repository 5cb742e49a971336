/*
 * Exposes whether company favourites are enabled, delegating each preferences snapshot to
 * IsCompaniesFavoritesEnabledFlowCollector and starting a fresh upstream collection on every
 * collect call.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the preferences flow so collectors receive only the favorites flag, one value per
 * snapshot.
 */
public class IsCompaniesFavoritesEnabledFlow(
  private val upstream: Flow<Preferences>
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(IsCompaniesFavoritesEnabledFlowCollector<Any?>(collector))
  }
}
