/*
 * Exposes chat availability as a Flow<Boolean> built on the preferences flow, with
 * IsChatAvailableFlowCollector reading the flag from every snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect subscribes anew to the preferences flow and emits one Boolean per snapshot.
 */
public class IsChatAvailableFlow(
  private val upstream: Flow<Preferences>
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(IsChatAvailableFlowCollector<Any?>(collector))
  }
}
