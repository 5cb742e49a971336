/*
 * Stores the dark background color string under its key in the given preferences edit.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setBackgroundColorDarkEdit(prefs: MutablePreferences, color: String) =
    prefs.set(LocalStorageService.PreferencesKeys.BACKGROUND_COLOR_DARK, color)
