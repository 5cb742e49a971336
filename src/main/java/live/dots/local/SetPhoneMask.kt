/*
 * Writes the phone mask string into mutable preferences when invoked, replacing whatever was
 * stored before.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetPhoneMask(private val phoneMask: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LocalStorageService.PreferencesKeys.PHONE_MASK] = phoneMask
    }
}
