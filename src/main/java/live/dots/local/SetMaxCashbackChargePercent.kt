/*
 * Stores the maximum cashback charge percent under its preferences key when invoked on mutable
 * preferences.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetMaxCashbackChargePercent(private val maxCashbackChargePercent: Double?) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // A null percent is written as 0.0 rather than skipped, so the key is always set.
        prefs[LocalStorageService.PreferencesKeys.MAX_CASHBASK_CHARGE_PERCENT] =
            maxCashbackChargePercent ?: 0.0
    }
}
