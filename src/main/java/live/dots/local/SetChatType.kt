/*
 * Stores the chat type string under its preference key, replacing any earlier value in the given
 * preferences.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences
import live.dots.local.LocalStorageService.PreferencesKeys

internal fun LocalStorageService.setChatType(preferences: MutablePreferences, chatType: String) {
    preferences[PreferencesKeys.CHAT_TYPE] = chatType
}
