package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect subscribes anew to the preferences flow and emits one Boolean per snapshot.
 */
public class LocalStorageServiceGetIsChatAvailableInlinedMap1(
  private val thisUnsafeTransformInlined: Flow<Preferences>
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    thisUnsafeTransformInlined.collect(LocalStorageServiceGetIsChatAvailableInlinedMap1_2<Any?>(collector))
  }
}
