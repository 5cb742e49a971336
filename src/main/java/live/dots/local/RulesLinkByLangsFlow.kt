/*
 * Turns each preferences snapshot from the source into the stored rules link, emitting null when
 * the key is absent.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RulesLinkByLangsFlow(
    private val source: Flow<Preferences>,
) : Flow<String?> by source.map({ it[LocalStorageService.PreferencesKeys.RULES_LINK_BY_LANGS] })
