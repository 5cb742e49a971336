/*
 * Stores the theme mode string under its key in the given preferences edit.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setAppThemeModeEdit(prefs: MutablePreferences, mode: String) =
    prefs.set(LocalStorageService.PreferencesKeys.APP_THEME_MODE, mode)
