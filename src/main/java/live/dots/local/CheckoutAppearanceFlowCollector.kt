/*
 * Forwards each snapshot's CHECKOUT_APPEARANCE entry, replacing a missing key with an empty string
 * so downstream never receives null.
 */
package live.dots.local

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class CheckoutAppearanceFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.CHECKOUT_APPEARANCE] ?: "")
    }
}
