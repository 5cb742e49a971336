/*
 * Exposes the stored horizontal menu logo as a Flow<String?> by wrapping the preferences flow and
 * handing each snapshot to HorizontalLogoForMenuFlowCollector, which extracts the logo value.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: every collect starts a new collection of the underlying preferences flow, and each
 * preferences snapshot yields one value.
 */
public class HorizontalLogoForMenuFlow(
  private val upstream: Flow<Preferences>
) : Flow<String?> {
  public override suspend fun collect(collector: FlowCollector<String?>) {
    upstream.collect(HorizontalLogoForMenuFlowCollector<Any?>(collector))
  }
}
