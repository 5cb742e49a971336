/*
 * Writes the checkout appearance string into the supplied mutable preferences, replacing whatever
 * that key held before.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences
import live.dots.local.LocalStorageService.PreferencesKeys

internal fun LocalStorageService.setCheckoutAppearance(preferences: MutablePreferences, appearance: String) {
    preferences[PreferencesKeys.CHECKOUT_APPEARANCE] = appearance
}
