/*
 * Emits the stored SMS sent date from each preferences snapshot, or 0L when no date is stored.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SmsSentDateFlow(
    private val source: Flow<Preferences>,
) : Flow<Long> by source.map({ it[LocalStorageService.PreferencesKeys.SMS_SENT_DATE] ?: 0L })
