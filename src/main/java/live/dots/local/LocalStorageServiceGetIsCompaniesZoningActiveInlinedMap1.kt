package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps preferences to the zoning flag; duplicates pass through, since nothing filters unchanged
 * values.
 */
public class LocalStorageServiceGetIsCompaniesZoningActiveInlinedMap1(
  private val thisUnsafeTransformInlined: Flow<Preferences>
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    thisUnsafeTransformInlined.collect(LocalStorageServiceGetIsCompaniesZoningActiveInlinedMap1_2<Any?>(collector))
  }
}
