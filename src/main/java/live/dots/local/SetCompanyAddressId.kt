/*
 * Stores the company address id, kept as a String rather than a number, under its preference key.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences
import live.dots.local.LocalStorageService.PreferencesKeys

internal fun LocalStorageService.setCompanyAddressId(preferences: MutablePreferences, companyAddressId: String) {
    preferences[PreferencesKeys.COMPANY_ADDRESS_ID] = companyAddressId;
}
