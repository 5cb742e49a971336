/*
 * Records the cart id as a Long under its key in the supplied mutable preferences.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences
import live.dots.local.LocalStorageService.PreferencesKeys

internal fun LocalStorageService.setCartId(preferences: MutablePreferences, cartId: Long) {
    preferences[PreferencesKeys.CART_ID] = cartId;
}
