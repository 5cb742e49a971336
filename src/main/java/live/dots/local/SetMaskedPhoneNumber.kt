/*
 * Writes the phone number String under MASKED_PHONE_NUMBER as given; no masking happens here.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setMaskedPhoneNumber(phoneNumber: String) {
    set(LocalStorageService.PreferencesKeys.MASKED_PHONE_NUMBER, phoneNumber)
}
