/*
 * Stores the accent color string under its key in the given preferences edit.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setAccentColorEdit(prefs: MutablePreferences, accentColor: String) =
    prefs.set(LocalStorageService.PreferencesKeys.ACCENT_COLOR, accentColor)
