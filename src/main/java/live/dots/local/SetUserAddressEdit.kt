/*
 * Stores the address string under USER_ADDRESS in mutable preferences, replacing any earlier
 * value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setUserAddressEdit(userAddress: String) {
    this[LocalStorageService.PreferencesKeys.USER_ADDRESS] = userAddress
}
