/*
 * Writes the minimum cashback charge amount into mutable preferences under its own key, as given,
 * when invoked.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetMinCashbackChargeAmount(private val minCashbackChargeAmount: Double) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LocalStorageService.PreferencesKeys.MIN_CASHBASK_CHARGE_AMOUNT] =
            minCashbackChargeAmount
    }
}
