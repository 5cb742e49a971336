/*
 * Stores the given URL under WHATSAPP_CHAT_URL in mutable preferences, replacing any earlier
 * value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setWhatsappChatUrlEdit(url: String) {
    this[LocalStorageService.PreferencesKeys.WHATSAPP_CHAT_URL] = url
}
