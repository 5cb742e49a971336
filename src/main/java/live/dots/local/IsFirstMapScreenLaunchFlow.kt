/*
 * Boolean flow over preferences where each collect feeds every upstream snapshot through
 * IsFirstMapScreenLaunchCollector, so its emissions match the upstream one for one.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsFirstMapScreenLaunchFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {

    //START - Flow

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsFirstMapScreenLaunchCollector(collector))
    }

    //END - Flow
}
