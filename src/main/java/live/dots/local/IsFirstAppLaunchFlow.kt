/*
 * Exposes the first-launch flag as a Boolean flow, where each collect runs its own collection of
 * the upstream preferences flow through IsFirstAppLaunchCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsFirstAppLaunchFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {

    //START - Flow

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsFirstAppLaunchCollector(collector))
    }

    //END - Flow
}
