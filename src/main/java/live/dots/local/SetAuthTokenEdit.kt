/*
 * Stores the auth token under its key in the given preferences edit.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setAuthTokenEdit(prefs: MutablePreferences, token: String) =
    prefs.set(LocalStorageService.PreferencesKeys.AUTH_TOKEN, token)
