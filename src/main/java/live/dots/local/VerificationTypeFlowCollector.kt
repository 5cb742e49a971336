/*
 * Emits the verification type once for each upstream preferences snapshot, with no deduplication
 * of repeated values.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VerificationTypeFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key becomes an empty string, which keeps the downstream type non-null.
        collector.emit(value[LocalStorageService.PreferencesKeys.VERIFICATION_TYPE] ?: "")
    }

}
