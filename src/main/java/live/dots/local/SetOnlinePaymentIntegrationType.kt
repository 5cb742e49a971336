/*
 * Writes the online payment integration type string into mutable preferences under its key when
 * invoked.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetOnlinePaymentIntegrationType(private val type: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[LocalStorageService.PreferencesKeys.ONLINE_PAYMENT_INTEGRATION_TYPE] = type
    }
}
