/*
 * Writes the Boolean under RATING_AUTOBOOSTER_ACTIVE, replacing any value stored there before.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setIsRatingAutoboosterActive(isActive: Boolean) {
    set(LocalStorageService.PreferencesKeys.RATING_AUTOBOOSTER_ACTIVE, isActive)
}
