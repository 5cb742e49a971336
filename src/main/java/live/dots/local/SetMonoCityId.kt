/*
 * Writes the given mono city id string into mutable preferences when invoked, replacing any
 * earlier value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetMonoCityId(private val monoCityId: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LocalStorageService.PreferencesKeys.MONO_CITY_ID] = monoCityId
    }
}
