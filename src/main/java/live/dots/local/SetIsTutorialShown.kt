/*
 * Writes the Boolean under IS_TUTORIAL_SHOWN, replacing any value stored there before.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setIsTutorialShown(isTutorialShown: Boolean) {
    set(LocalStorageService.PreferencesKeys.IS_TUTORIAL_SHOWN, isTutorialShown)
}
