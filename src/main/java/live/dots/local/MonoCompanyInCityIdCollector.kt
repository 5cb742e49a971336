/*
 * Emits the mono company-in-city id from each Preferences snapshot downstream, passing null
 * through when no value is stored.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MonoCompanyInCityIdCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.MONO_COMPANY_IN_CITY_ID])
    }
}
