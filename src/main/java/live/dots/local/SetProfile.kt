/*
 * Stores the profile, already serialized as a JSON string, in mutable preferences when invoked.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetProfile(private val profileJson: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LocalStorageService.PreferencesKeys.PROFILE] = profileJson
    }
}
