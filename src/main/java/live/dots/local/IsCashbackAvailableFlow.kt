/*
 * Exposes the cashback flag as a Flow<Boolean>; collect subscribes to the preferences flow and
 * lets IsCashbackAvailableFlowCollector convert each snapshot before it reaches the caller's
 * collector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preferences snapshot to the cashback flag; collection ends or fails with the source
 * flow.
 */
public class IsCashbackAvailableFlow(
  private val upstream: Flow<Preferences>
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(IsCashbackAvailableFlowCollector<Any?>(collector))
  }
}
