/*
 * Writes the given messenger chat URL into mutable preferences, as a suspend block of the shape a
 * DataStore edit takes.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetMessengerChatUrl(private val url: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LocalStorageService.PreferencesKeys.MESSENGER_CHAT_URL] = url
    }
}
