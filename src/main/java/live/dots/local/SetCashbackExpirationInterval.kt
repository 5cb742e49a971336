/*
 * Saves the cashback expiration interval as an Int into the supplied preferences.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences
import live.dots.local.LocalStorageService.PreferencesKeys

/**
 * A null interval is stored as 0, so a later read cannot tell it apart from an explicit zero.
 */
internal fun LocalStorageService.setCashbackExpirationInterval(preferences: MutablePreferences, cashbackExpirationInterval: Int?) {
    preferences[PreferencesKeys.CASHBACK_EXPIRATION_INTERVAL] = cashbackExpirationInterval ?: 0;
}
