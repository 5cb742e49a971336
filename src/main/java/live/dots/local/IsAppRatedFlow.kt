/*
 * Reads the app-rated flag by subscribing to the preferences flow and passing every snapshot
 * through IsAppRatedFlowCollector, which reduces it to one Boolean.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exposes the rated flag as a flow, re-emitting on every preferences snapshot, even when
 * unchanged.
 */
public class IsAppRatedFlow(
  private val upstream: Flow<Preferences>
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(IsAppRatedFlowCollector<Any?>(collector))
  }
}
