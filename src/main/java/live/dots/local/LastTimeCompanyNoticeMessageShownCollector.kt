/*
 * Emits the stored LAST_TIME_COMPANY_NOTICE_MESSAGE_SHOWN Long from each preferences snapshot,
 * falling back to 0L when the key is missing.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LastTimeCompanyNoticeMessageShownCollector(private val collector: FlowCollector<Long>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) = collector.emit(value[LocalStorageService.PreferencesKeys.LAST_TIME_COMPANY_NOTICE_MESSAGE_SHOWN] ?: 0L)
}
