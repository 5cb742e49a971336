/*
 * Groups a list of items under a named category, with display, selection and work-time settings.
 */
package live.dots.model.company

import live.dots.model.general.Informer
import live.dots.model.item.Item

/**
 * Every field is a var, so callers can change an instance in place.
 */
data class CategoryItem(
    var id: String,
    var name: String,
    var items: MutableList<Item>,
    var displayType: Int,
    var isSelected: Boolean,
    var workTimeInfoText: String?,
    var workTimeAlwaysOn: Boolean,
    var informer: Informer?
)
