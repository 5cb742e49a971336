/*
 * Exposes the company zoning flag as a Flow<Boolean>; collect attaches
 * IsCompaniesZoningActiveFlowCollector to the preferences flow, so collection completes or fails
 * together with it.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps preferences to the zoning flag; duplicates pass through, since nothing filters unchanged
 * values.
 */
public class IsCompaniesZoningActiveFlow(
  private val upstream: Flow<Preferences>
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(IsCompaniesZoningActiveFlowCollector<Any?>(collector))
  }
}
