/*
 * Writes the Long time under LAST_TIME_CITY_NOTICE_MESSAGE_SHOWN, replacing any earlier stored
 * value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setLastTimeCityNoticeMessageShown(time: Long) {
    set(LocalStorageService.PreferencesKeys.LAST_TIME_CITY_NOTICE_MESSAGE_SHOWN, time)
}
