/*
 * Writes the Long time under LAST_TIME_UPDATE_APP_POPUP_SHOWN, replacing any earlier stored value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setLastTimeUpdateAppPopupShown(time: Long) {
    set(LocalStorageService.PreferencesKeys.LAST_TIME_UPDATE_APP_POPUP_SHOWN, time)
}
