/*
 * Reads the category view type from each preferences snapshot and forwards it downstream.
 */
package live.dots.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryViewTypeFlowCollector(
    private val downstream: FlowCollector<Int?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The value is null when the key is unset, and repeats are still emitted.
        val type = value[LocalStorageService.PreferencesKeys.CATEGORY_VIEW_TYPE]
        downstream.emit(type)
    }

}
