/*
 * Writes the checkout object string as-is into the supplied preferences, replacing whatever that
 * key held before.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences
import live.dots.local.LocalStorageService.PreferencesKeys

internal fun LocalStorageService.setCheckoutObject(preferences: MutablePreferences, checkoutObject: String) {
    preferences[PreferencesKeys.CHECKOUT_OBJECT] = checkoutObject
}
