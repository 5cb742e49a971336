/*
 * Saves the cashback expiration period string into the supplied preferences.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences
import live.dots.local.LocalStorageService.PreferencesKeys

/**
 * A null period becomes an empty string, so this call writes the key even when no value is given.
 */
internal fun LocalStorageService.setCashbackExpirationPeriod(preferences: MutablePreferences, cashbackExpirationPeriod: String?) {
    preferences[PreferencesKeys.CASHBACK_EXPIRATION_PERIOD] = cashbackExpirationPeriod ?: ""
}
