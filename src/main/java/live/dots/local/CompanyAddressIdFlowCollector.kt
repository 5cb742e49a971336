/*
 * Forwards each snapshot's COMPANY_ADDRESS_ID entry downstream as is, emitting null whenever that
 * key has not been stored.
 */
package live.dots.local

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class CompanyAddressIdFlowCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[LocalStorageService.PreferencesKeys.COMPANY_ADDRESS_ID])
    }
}
