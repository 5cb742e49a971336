/*
 * Stores the user id under USER_ID in mutable preferences, replacing any earlier value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setUserIdEdit(userId: String) {
    this[LocalStorageService.PreferencesKeys.USER_ID] = userId
}
