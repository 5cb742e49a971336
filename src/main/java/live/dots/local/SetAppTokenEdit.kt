/*
 * Stores the app token under its key in the given preferences edit.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setAppTokenEdit(prefs: MutablePreferences, token: String) =
    prefs.set(LocalStorageService.PreferencesKeys.APP_TOKEN, token)
