/*
 * Emits whether the menu should open after login from each preferences snapshot, or false when the
 * key is unset.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ShouldOpenMenuAfterLoginFlow(
    private val source: Flow<Preferences>,
) : Flow<Boolean> by source.map({
        it[LocalStorageService.PreferencesKeys.SHOULD_OPEN_MENU_AFTER_LOGIN] ?: false
    })
