/*
 * Stores the given URL under VIBER_CHAT_URL in mutable preferences, replacing any earlier value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setViberChatUrlEdit(url: String) {
    this[LocalStorageService.PreferencesKeys.VIBER_CHAT_URL] = url
}
