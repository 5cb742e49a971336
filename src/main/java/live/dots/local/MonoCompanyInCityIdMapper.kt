/*
 * Adapts a Preferences flow to a nullable String flow, so collecting it collects upstream and maps
 * each snapshot via MonoCompanyInCityIdCollector.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MonoCompanyInCityIdMapper(private val upstream: Flow<Preferences>) :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(MonoCompanyInCityIdCollector(collector))
    }
}
