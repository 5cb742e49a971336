/*
 * Wraps a preferences flow so that collecting it yields the verification type for each snapshot,
 * and never yields null.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VerificationTypeFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(VerificationTypeFlowCollector(collector))
}
