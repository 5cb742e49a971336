/*
 * Stores the favorites string under USER_FAVORITES in mutable preferences, replacing any earlier
 * value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setUserFavoritesEdit(favorites: String) {
    this[LocalStorageService.PreferencesKeys.USER_FAVORITES] = favorites
}
