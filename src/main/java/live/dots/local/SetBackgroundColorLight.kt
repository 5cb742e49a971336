/*
 * Stores the light-theme background color string under its preference key, replacing any earlier
 * value in the given preferences.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences
import live.dots.local.LocalStorageService.PreferencesKeys

internal fun LocalStorageService.setBackgroundColorLight(preferences: MutablePreferences, color: String) {
    preferences[PreferencesKeys.BACKGROUND_COLOR_LIGHT] = color
}
