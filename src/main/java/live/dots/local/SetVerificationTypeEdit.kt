/*
 * Stores the verification type string under VERIFICATION_TYPE in mutable preferences, replacing
 * any earlier value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setVerificationTypeEdit(verificationType: String) {
    this[LocalStorageService.PreferencesKeys.VERIFICATION_TYPE] = verificationType
}
