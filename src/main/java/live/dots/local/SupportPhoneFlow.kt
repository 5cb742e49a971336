/*
 * Emits the stored support phone from each preferences snapshot, or null when the key is absent.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SupportPhoneFlow(
    private val source: Flow<Preferences>,
) : Flow<String?> by source.map({ it[LocalStorageService.PreferencesKeys.SUPPORT_PHONE] })
