/*
 * Writes the mono company-in-city id into mutable preferences when invoked.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetMonoCompanyInCityId(private val id: String?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // A null id is written as an empty string, so the key is always set.
        prefs[LocalStorageService.PreferencesKeys.MONO_COMPANY_IN_CITY_ID] = id ?: ""
    }
}
