/*
 * Stores the amount under MAX_CASHBASK_CHARGE_AMOUNT; null is saved as 0.0, so both read back
 * alike.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setMaxCashbackChargeAmount(maxCashbackChargeAmount: Double?) {
    set(LocalStorageService.PreferencesKeys.MAX_CASHBASK_CHARGE_AMOUNT, maxCashbackChargeAmount ?: 0.0)
}
