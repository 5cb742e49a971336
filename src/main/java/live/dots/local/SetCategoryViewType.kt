/*
 * Stores the category view type as an Int under its key, replacing any earlier value.
 */
package live.dots.local

import androidx.datastore.preferences.core.MutablePreferences
import live.dots.local.LocalStorageService.PreferencesKeys

internal fun LocalStorageService.setCategoryViewType(preferences: MutablePreferences, type: Int) {
    preferences[PreferencesKeys.CATEGORY_VIEW_TYPE] = type;
}
