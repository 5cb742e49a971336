/*
 * Writes the color String under MAIN_TEXT_COLOR_DARK as given, with no format check.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setMainTextColorDark(mainColor: String) {
    set(LocalStorageService.PreferencesKeys.MAIN_TEXT_COLOR_DARK, mainColor)
}
