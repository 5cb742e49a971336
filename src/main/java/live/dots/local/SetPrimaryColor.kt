/*
 * Writes the primary color string into mutable preferences as given, without parsing or checking
 * its format.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetPrimaryColor(private val primaryColor: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LocalStorageService.PreferencesKeys.PRIMARY_COLOR] =
            primaryColor
    }
}
