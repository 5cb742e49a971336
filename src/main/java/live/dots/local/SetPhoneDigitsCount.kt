/*
 * Writes the phone digits count as an Int preference, storing the value as given with no range
 * check.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetPhoneDigitsCount(private val phoneDigitsCount: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LocalStorageService.PreferencesKeys.PHONE_DIGITS_COUNT] = phoneDigitsCount
    }
}
