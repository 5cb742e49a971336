/*
 * Writes the Int count under LANGS_COUNT, replacing any stored value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setLangsCount(count: Int) {
    set(LocalStorageService.PreferencesKeys.LANGS_COUNT, count)
}
