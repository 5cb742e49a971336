/*
 * Writes the Long time under LAST_TIME_COMPANY_NOTICE_MESSAGE_SHOWN, replacing any earlier stored
 * value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setLastTimeCompanyNoticeMessageShown(time: Long) {
    set(LocalStorageService.PreferencesKeys.LAST_TIME_COMPANY_NOTICE_MESSAGE_SHOWN, time)
}
