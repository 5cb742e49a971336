/*
 * Maps every upstream Preferences snapshot to its MASKED_PHONE_NUMBER value, emitting an empty
 * string when the key is not set so downstream gets non-null text.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class MaskedPhoneNumberCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    collector.emit(
        value[LocalStorageService.PreferencesKeys.MASKED_PHONE_NUMBER] ?: "",
    )
  }
}
