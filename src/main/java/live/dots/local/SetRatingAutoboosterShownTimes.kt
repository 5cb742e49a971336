/*
 * Writes the rating autobooster shown count into mutable preferences, replacing the stored count
 * rather than adding to it.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetRatingAutoboosterShownTimes(private val times: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LocalStorageService.PreferencesKeys.RATING_AUTOBOOSTER_SHOWN_TIMES] = times
    }
}
