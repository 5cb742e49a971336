/*
 * Writes the pusher integration string into mutable preferences under its key when invoked,
 * replacing any earlier value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetPusherIntegration(private val pusher: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LocalStorageService.PreferencesKeys.PUSHER_INTEGRATION] = pusher
    }
}
