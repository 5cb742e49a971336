/*
 * Emits the seen media notifications string from each preferences snapshot, or an empty string
 * when the key is unset.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SeenMediaNotificationsFlow(
    private val source: Flow<Preferences>,
) : Flow<String> by source.map({ it[LocalStorageService.PreferencesKeys.SEEN_MEDIA_NOTIFICATIONS] ?: "" })
