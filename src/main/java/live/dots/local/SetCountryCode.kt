/*
 * Stores the country code string unchanged under its preference key in the supplied mutable
 * preferences.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences
import live.dots.local.LocalStorageService.PreferencesKeys

internal fun LocalStorageService.setCountryCode(preferences: MutablePreferences, countryCode: String) {
    preferences[PreferencesKeys.COUNTRY_CODE] = countryCode;
}
