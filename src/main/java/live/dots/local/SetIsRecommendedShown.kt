/*
 * Writes the Boolean under IS_RECOMMENDED_SHOWN, replacing any value stored there before.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setIsRecommendedShown(isRecommendedShown: Boolean) {
    set(LocalStorageService.PreferencesKeys.IS_RECOMMENDED_SHOWN, isRecommendedShown)
}
