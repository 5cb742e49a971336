/*
 * Writes the light-theme blocks color string into the supplied preferences, overwriting whatever
 * that key held before.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences
import live.dots.local.LocalStorageService.PreferencesKeys

internal fun LocalStorageService.setBlocksColorLight(preferences: MutablePreferences, color: String) {
    preferences[PreferencesKeys.BLOCKS_COLOR_LIGHT] = color;
}
