/*
 * Base list model for modifier rows; the header, divider, footer and card entries below reuse it,
 * setting only a few fields.
 */
package live.dots.ui.models.item

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

open class ModifierModel(
    var id: String = "",
    var title: String = "",
    var image: String? = null,
    var price: Double = 0.0,
    var count: Int = 0,
    var type: Int = 0,
    var modifiersGroupId: String = "",
    var isChecked: Boolean = false,
    var displayType: Int = 0,
    var modifiersLimit: Int? = null
): ViewModel
