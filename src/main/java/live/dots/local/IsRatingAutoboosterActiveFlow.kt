/*
 * Wraps the preferences flow so that each collection yields the rating-autobooster-active flag
 * through IsRatingAutoboosterActiveCollector, one value per upstream snapshot.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsRatingAutoboosterActiveFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsRatingAutoboosterActiveCollector(collector))
    }
}
